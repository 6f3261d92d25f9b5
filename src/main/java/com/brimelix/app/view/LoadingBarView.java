/*
 * Draws a horizontal progress bar as one thick, round-capped line from the left edge to
 * progressWidth, shaded from yellow to orange. startLoading resets the state and sends a message
 * to a LoadingHandler built with this view. finish only raises a flag in this view.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;

public class LoadingBarView extends View{

	private LinearGradient gradient;

	private Paint barPaint;

	int viewWidth;
	private int viewHeight;

	int progressWidth = 0;

	boolean finished = false;

	private boolean firstDraw = true;

	Handler handler = new LoadingHandler(this);

	public LoadingBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public LoadingBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public LoadingBarView(Context context) {
		super(context);
		initPaint();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void initPaint(){
		barPaint = new Paint();
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setStrokeJoin(Paint.Join.ROUND);
		barPaint.setAntiAlias(true);
	}



	@Override
	protected void onDraw(Canvas canvas) {
		// Size is read on the first draw only, and the stroke width is set to the view height, so
		// later size changes are not picked up.
		if(firstDraw){
			viewWidth = getWidth();
			viewHeight = getHeight();
			barPaint.setStrokeWidth(viewHeight);
			firstDraw = false;
		}

		// The gradient is rebuilt on every draw to span 0 to progressWidth, so the full colour
		// range always stretches across the bar's current length.
		gradient = new LinearGradient(0, 0, progressWidth, 0, Color.parseColor("#ffba00"), 
				Color.parseColor("#f95c06"), Shader.TileMode.CLAMP);
		barPaint.setShader(gradient);
		barPaint.setStrokeCap(Paint.Cap.ROUND);
		barPaint.setStrokeJoin(Paint.Join.ROUND);
		canvas.drawLine(0, viewHeight/2, progressWidth, viewHeight/2, barPaint);
	}

	public void startLoading(){
		progressWidth = 0;
		finished = false;
		// Removing any pending message 16 first leaves only one queued start when startLoading is
		// called again.
		handler.removeMessages(16);
		handler.sendEmptyMessage(16);
	}

	public void finish(){
		// Only sets the flag; nothing here triggers a redraw.
		finished = true;
	}


}
