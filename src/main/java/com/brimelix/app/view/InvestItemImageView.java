/*
 * Draws a round loan-status badge into an offscreen bitmap: a white disc, then a colour chosen by
 * the LoanStatus. BIDDING draws a rising wave from wavePhase toward percentage, then a flat fill
 * or the countdown colour. setPercentage re-queues the refreshWhat message on the
 * InvestItemHandler built with this view. The buffer is created on the first draw at the current
 * size, and nothing is drawn until a status is set.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.LoanStatus;

public class InvestItemImageView extends View{

	private static int colorProgress = Color.parseColor("#ffba00");
	private static int colorBidding = Color.parseColor("#ffcf45");
	private static int colorRepayment = Color.parseColor("#77d448");
	private static int colorComplete = Color.parseColor("#dddddd");
	private static int colorCountDown = Color.parseColor("#ff8048");
	private static int colorEndBidding = Color.parseColor("#ffbc81");


	private Paint fillPaint;
	private Paint strokePaint;
	private Paint progressPaint;
	private Path wavePath;
	private Bitmap buffer;
	private Canvas bufferCanvas;

	/**
	 * Removing queued messages before sending keeps only one of them pending from repeated
	 * setPercentage calls.
	 */
	private final int refreshWhat = 0x10;
	LoanStatus status;
	float percentage;
	float wavePhase = 0;
	Handler handler;
	boolean countDown = false;

	private boolean initialized = false;

	public InvestItemImageView(Context context) {
		super(context);
		this.handler = new InvestItemHandler(this);
	}

	public InvestItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new InvestItemHandler(this);
	}

	public InvestItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.handler = new InvestItemHandler(this);
	}

	private void initDrawing(){
		if(!initialized){
			this.fillPaint = new Paint();
			this.fillPaint.setAntiAlias(true);
			this.fillPaint.setStyle(Paint.Style.FILL);
			this.fillPaint.setColor(0xffffffff);
			this.fillPaint.setStrokeCap(Paint.Cap.ROUND);
			this.fillPaint.setStrokeJoin(Paint.Join.ROUND);

			this.strokePaint = new Paint(this.fillPaint);
			this.strokePaint.setStyle(Paint.Style.STROKE);
			this.strokePaint.setStrokeWidth(2 * BrimelixApplication.getDensity());

			this.progressPaint = new Paint(this.fillPaint);
			this.progressPaint.setColor(colorProgress);
			// SRC_ATOP draws only where the buffer already holds the disc, so waves and fills are
			// clipped to the circle.
			this.progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

			this.wavePath = new Path();

			this.buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
			this.bufferCanvas = new Canvas(this.buffer);
			bufferCanvas.drawColor(Color.TRANSPARENT);
			// The radius is inset by 2dp so the 2dp ring drawn at the end fits inside the view.
			this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
			this.initialized = true;
		}
	}

	private void redrawBuffer(){
		// Clears the whole buffer each frame before the disc is redrawn.
		this.bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		this.fillPaint.setColor(0xffffffff);
		this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		this.initDrawing();
		if(status==null){
			return;
		}
		this.redrawBuffer();
		switch (status) {
		case BIDDING:
			this.fillPaint.setColor(colorBidding);
			this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
			// The flat state applies once the phase reaches a target below 1. For example, with
			// height 100, density 1 and percentage 0.3, the fill spans y 68 to 98.
			if (wavePhase >= percentage && percentage < 1) {
				if (countDown) {
					this.fillPaint.setColor(colorCountDown);
					this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
				} else {
					this.fillPaint.setColor(colorProgress);
					Rect rect = new Rect(0, (int)(getHeight() * (1-this.percentage) - 2 * BrimelixApplication.getDensity()), getWidth(), (int)(getHeight() - 2 * BrimelixApplication.getDensity()));
					this.bufferCanvas.drawRect(rect, this.progressPaint);
				}
			} else {
				this.wavePath.reset();
				// The level rises with wavePhase, and the amplitude shrinks to 0 as the phase
				// nears percentage: phase 0.15 with percentage 0.3 gives 21. This branch runs only
				// when the phase is below percentage or percentage is at least 1, so percentage is
				// positive here.
				float baseY = getHeight() * (1 - this.wavePhase);
				float deltaY = 42 * (1 - this.wavePhase / this.percentage);
				float ctrlY0 = baseY + deltaY;
				float ctrlY1 = baseY - deltaY;
				float ctrlXa = getWidth()/2;
				// The shift stays in (-width, 0], and the path spans two widths so the view stays
				// covered. For example, width 100 and phase 0.1 give -80.
				float pettX = (-1) * getWidth() * this.wavePhase * 8 % getWidth();
				this.wavePath.moveTo(pettX - ctrlXa, baseY);
				this.wavePath.quadTo(pettX - ctrlXa/2, ctrlY1, pettX, baseY);
				this.wavePath.quadTo(pettX + ctrlXa/2, ctrlY0, pettX + ctrlXa, baseY);
				this.wavePath.quadTo(pettX + getWidth() - ctrlXa/2, ctrlY1, pettX + getWidth(), baseY);
				this.wavePath.quadTo(pettX + getWidth() + ctrlXa/2, ctrlY0, pettX + getWidth() + ctrlXa, baseY);
				this.wavePath.quadTo(pettX + getWidth() + 3*ctrlXa/2, ctrlY1, pettX + getWidth() + 2 * ctrlXa, baseY);
				this.wavePath.lineTo(getWidth() + ctrlXa, getHeight());
				this.wavePath.lineTo(0, getHeight());
				this.wavePath.close();
				this.bufferCanvas.drawPath(this.wavePath, this.progressPaint);
			}
			break;
		case END_BIDING:
			this.fillPaint.setColor(colorEndBidding);
			this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
			break;
		case REPAYMENT:
			this.fillPaint.setColor(colorRepayment);
			this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
			break;
		case COMPLETE:
			this.fillPaint.setColor(colorComplete);
			this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.fillPaint);
			break;
		}
		// The ring is stroked last, so it sits on top in every state.
		this.bufferCanvas.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2 - 2 * BrimelixApplication.getDensity(), this.strokePaint);

		canvas.drawBitmap(this.buffer, 0, 0, null);
	}

	public void setCountDownFlag(boolean flag) {
		this.countDown = flag;
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
		this.handler.removeMessages(this.refreshWhat);
		this.handler.sendEmptyMessage(this.refreshWhat);
	}

	public void setStatus(LoanStatus status) {
		this.status = status;
	}
}
