/*
 * Draws one rounded vertical bar whose height is a fraction of the view height, and can reveal it
 * upward from the bottom in a short animation. Each frame is painted into an offscreen bitmap and
 * then copied to the screen. A clip path whose top edge moves with animProgress controls how much
 * of the bar shows. animateTo sets the fraction and starts the reveal, while setOffsetYScale sets
 * it and redraws without touching the reveal.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;

public class HistogramView extends View {

	private Paint fillPaint;
	private Paint clearPaint;
	/**
	 * Offscreen ARGB_4444 bitmap, created on the first draw from the view size at that moment and
	 * reused afterwards.
	 */
	private Bitmap buffer;
	private Canvas bufferCanvas;
	private int bufferWidth;
	private int bufferHeight;

	private int barLeft = (int)(14 *getResources().getDisplayMetrics().density);
	private int bottomMargin = (int)(14 *getResources().getDisplayMetrics().density);
	private int barWidth = (int)(12 *getResources().getDisplayMetrics().density);
	private int sidePadding = (int)(14 *getResources().getDisplayMetrics().density);

	private int zeroColor = Color.parseColor("#fa9000");
	private int barColor = getResources().getColor(R.color.common_orange_s);

	private int offsetX = 0;
	private int offsetY = 0;
	private int scrollOffset = 0;


	/**
	 * Reveal progress from 0 to 200: below 200 the clip hides part of the bar, and at 0 it hides
	 * all of it, which is the state before any animateTo call on API levels above 10.
	 */
	int animProgress = 0;



	private ValueAnimator animator;

	
	private int maxValue = 1000;
	private boolean animating = false;
	/**
	 * Bar height as a fraction of the view height minus bottomMargin; at 0 the bar is only as tall
	 * as the margin.
	 */
	private double offsetYScale = 0;
	
	
	private boolean incomeSelected = false;

	public void setOffsetYScale(double offsetYScale) {
		this.offsetYScale = offsetYScale;
		invalidate();
	}

	public HistogramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public HistogramView(Context context) {
		super(context);
		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initPaints(){
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		fillPaint = new Paint();

		clearPaint = new Paint();
		clearPaint.setColor(android.graphics.Color.TRANSPARENT);
		fillPaint.setAntiAlias(true);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setStrokeJoin(Paint.Join.ROUND);
		fillPaint.setColor(Color.parseColor("#efefef"));
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		if(Build.VERSION.SDK_INT > 10){
			// Counts from 0 to 200 in 200 ms; its update listener is given this view.
			animator = ValueAnimator.ofInt(0, 200);
			animator.setDuration(200);
			animator.addUpdateListener(new HistogramUpdateListener(this));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(buffer == null) {
			bufferWidth = getWidth();
			bufferHeight = getHeight();
			buffer = Bitmap.createBitmap(bufferWidth, bufferHeight, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(buffer);
		}
		// clear
		bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
		
		// Example: a height of 200 px, a bottomMargin of 28 px and a scale of 0.5 give top = 172 *
		// 0.5 = 86, so the bar spans y 86 to 200.
		float top = (float)((bufferHeight - bottomMargin) * (1-offsetYScale));
		
		bufferCanvas.save();
		
		int animBarHeight = 0;
		if(animProgress < 200){
			// Moves the clip top from the bottom edge up to the bar top; with the numbers above
			// and animProgress 100 it is 114 * 0.5 + 86 = 143. At 200 or more it stays 0, so
			// nothing is clipped.
			animBarHeight = (int) ((bufferHeight - top) * (1 - ((float)animProgress)/200f) + top);
		}
		
		if(Build.VERSION.SDK_INT > 10){
			Path scrollBarPath = new Path();
			RectF scrollBarRect = new RectF(0, animBarHeight, bufferWidth, bufferHeight);
			// Only the two top corners are rounded, with a radius of half the view width.
			scrollBarPath.addRoundRect(scrollBarRect, new float[] { bufferWidth/2, bufferWidth/2, bufferWidth/2, bufferWidth/2, 0, 0, 0, 0 }, Path.Direction.CCW);
			scrollBarPath.close();
			bufferCanvas.clipPath(scrollBarPath);
		}
		
		

		Path ccPath = new Path();
		RectF r = new RectF(barLeft, top, barLeft + barWidth, bufferHeight);
		// Every corner uses radius barWidth / 2 (integer division), which gives the bar rounded
		// ends.
		ccPath.addRoundRect(r, new float[] { barWidth/2, barWidth/2, barWidth/2, barWidth/2, barWidth/2, barWidth/2,barWidth/2,barWidth/2 }, Path.Direction.CCW);
		ccPath.close();
		if(incomeSelected){
			fillPaint.setColor(Color.WHITE);
		}else{
			// The zero colour marks a fraction of exactly 0, and the income flag overrides both
			// colours with white.
			fillPaint.setColor(offsetYScale == 0 ? zeroColor : barColor);
		}
		bufferCanvas.drawPath(ccPath, fillPaint);

		bufferCanvas.restore();

		canvas.drawBitmap(buffer, 0, 0, null);
	}
	
	public void animateTo(double offsetYScale){
		this.offsetYScale = offsetYScale;
		if(offsetYScale > 0 && Build.VERSION.SDK_INT > 10){
			// Cancelling before starting makes the reveal always restart from 0.
			if(animator.isRunning()) animator.cancel();
			animator.start();
		}else{
			// A zero or negative fraction, or an API level of 10 or lower, shows the whole bar at
			// once.
			animProgress = 200;
			postInvalidate();
		}
	}

	/**
	 * Does not redraw; the new colour appears on the next draw.
	 */
	public void setIncomeSelected(boolean incomeSelected) {
		this.incomeSelected = incomeSelected;
	}

}
