/*
 * Draws a vertical scale along the right edge: one line between the top and bottom margins, with a
 * tick and a centred text label at evenly spaced heights. setSegmentNum supplies the labels, with
 * the first label at the top, and the spacing comes from the label count.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

public class LineSegmentView extends View{
	
	private float density = BrimelixApplication.getDensity();
	
	/**
	 * Labels are drawn from top to bottom; the default single label is paired with the default
	 * segmentCount of 8.
	 */
	private String[] segmentLabels = {"0"};
	
	private Paint linePaint;
	private Paint textPaint;
	
	
	private int viewWidth;
	private int segmentHeight;
	private int segmentLength = 0;
	/**
	 * Once setSegmentNum runs, this is one less than the number of labels.
	 */
	private int segmentCount = 8; //分割线数目。
	
	private float topMargin = 12 * density;
	private float rightMargin = 3 * density;

	public LineSegmentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public LineSegmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public LineSegmentView(Context context) {
		super(context);
		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	
	private void initPaints(){
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#A5A5A5"));
		linePaint.setStrokeWidth(1);
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor("#A5A5A5"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(12 * density);
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		viewWidth = getWidth();
		
		// Example: a height of 200 px at density 2 gives topMargin 24 and segmentHeight 152; five
		// labels make 4 intervals of 38 px, so ticks land at y 24, 62, 100, 138 and 176.
		segmentHeight = (int)(getHeight() - topMargin * 2);
		
		// Integer division: with 150 px and 4 intervals each step is 37, so the last tick sits 2
		// px above the end of the line.
		segmentLength = segmentHeight/segmentCount;
		
		//绘制最外侧分割线。
		canvas.drawLine(viewWidth - rightMargin, topMargin, viewWidth - rightMargin, topMargin + segmentHeight, linePaint);
		
		//绘制分割线。
		if(segmentLabels != null){
			for(int i = 0; i < segmentLabels.length; i++){
				// Each tick runs rightMargin wide, from the axis to the right edge; its label is
				// centred 16 dp left of the axis, with the baseline 3 dp below the tick.
				canvas.drawLine(viewWidth - rightMargin, topMargin + segmentLength*i,
						viewWidth, topMargin + segmentLength * i, linePaint);
				canvas.drawText(segmentLabels[i], viewWidth - rightMargin - 16 * density, 
						topMargin + segmentLength * i + 3 * density, textPaint);
			}
		}
	}
	
	
	public void setSegmentNum(String[] numStrList){
		if(numStrList != null){
			segmentLabels = numStrList;
			// n labels mark n - 1 intervals, so the first label sits at the top and the last one
			// at the bottom.
			segmentCount = segmentLabels.length - 1;
			invalidate();
		}
	}
	

}
