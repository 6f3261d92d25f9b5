/*
 * An ImageView whose image is panned and pinch-zoomed through its own Matrix. ZoomTouchListener
 * sets mode, savedMatrix, startPoint, midPoint and oldDist as touches arrive, and this class fits,
 * clamps and centers the result against the screen. setImageSize must run first: it records the
 * bitmap size once, scales wide images down to screen width, centers them and switches the view to
 * matrix scaling. setImageSize, fitToScreen, clampScale and centerImage all return early below SDK
 * 11.
 */
package com.brimelix.app.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.LogUtil;

class ZoomImageView extends ImageView {
	ZoomImageView(ImageBrowser browser, Context context) {
		super(context);
		host = browser;
		initView(context);
	}

	@SuppressLint("NewApi")
	float spacing(MotionEvent motionEvent) {
		float f1 = motionEvent.getX(0) - motionEvent.getX(1);
		float f2 = motionEvent.getY(0) - motionEvent.getY(1);
		return (float) Math.sqrt(f1 * f1 + f2 * f2);
	}

	/**
	 * Casts the context to Activity to read the display metrics, so the view only works inside an
	 * Activity.
	 */
	private void initView(Context con) {
		((Activity) con).getWindowManager().getDefaultDisplay()
				.getMetrics(this.metrics);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		this.setOnTouchListener(new ZoomTouchListener(this));
	}

	@SuppressLint("NewApi")
	void computeMidPoint(PointF pointF, MotionEvent motionEvent) {
		pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0F,
				(motionEvent.getY(0) + motionEvent.getY(1)) / 2.0F);
	}

	/**
	 * Acts only while pinching (mode 2). Zoom below minScale snaps to minScale, and zoom above 4
	 * undoes the pinch back to savedMatrix, after which the image is re-aligned.
	 */
	final void clampScale() {
		if (BrimelixApplication.getSdkVersion() < 11)
			return;
		float[] values = new float[9];
		getMatrix().getValues(values);
		// This second read replaces the values, so values[0] is the x scale of the image matrix.
		this.matrix.getValues(values);
		if (this.mode != 2)
			return;

		this.currentScale = values[0];

		if (values[0] < this.minScale) {
			this.matrix.setScale(this.minScale, this.minScale);
			this.currentScale = this.minScale;
		}

		if (values[0] > 4.0F)
			this.matrix.set(this.savedMatrix);

		centerImage();
		return;
	}

	/**
	 * For images at least as wide as the screen, minScale is screen width over image width. For
	 * example, 2160 px on a 1080 px screen gives 0.5 and halves the matrix; narrower images keep
	 * 1.
	 */
	private void fitToScreen() {
		if (BrimelixApplication.getSdkVersion() < 11)
			return;
		if (this.imageWidth >= this.metrics.widthPixels)
			this.minScale = (float) this.metrics.widthPixels / this.imageWidth;
		else
			this.minScale = 1.0F;
		if (this.minScale < 1.0D)
			this.matrix.postScale(this.minScale, this.minScale);
		this.currentScale = this.minScale;
	}

	private void centerImage() {
		if (BrimelixApplication.getSdkVersion() < 11)
			return;
		alignToBounds(true, true);
	}

	/**
	 * Maps the image bounds through a copy of matrix, giving where the image is drawn without
	 * changing matrix.
	 */
	final RectF getDisplayRect() {
		Matrix localMatrix = new Matrix();
		localMatrix.set(this.matrix);
		RectF localRectF = new RectF(0.0F, 0.0F, this.imageWidth,
				this.imageHeight);
		localMatrix.mapRect(localRectF);
		return localRectF;
	}

	public void resetZoom() {
		this.matrix.setScale(this.minScale, this.minScale);
		centerImage();
		setImageMatrix(this.matrix);
		this.currentScale = this.minScale;
	}

	Matrix matrix = new Matrix();
	final ImageBrowser host;
	Matrix savedMatrix = new Matrix();
	float currentScale;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	DisplayMetrics metrics = new DisplayMetrics();
	float oldDist = 1.0F;
	float minScale = 1.0F;
	boolean initialized = false;
	/**
	 * 0 is idle, 1 is a one-finger drag and 2 is a pinch, as ZoomTouchListener sets it.
	 */
	int mode = 0;
	private int imageWidth, imageHeight;

	public void setImageSize(int width, int height) {
		if (BrimelixApplication.getSdkVersion() < 11)
			return;
		// Only the first call takes effect; later sizes are ignored.
		if (this.initialized)
			return;
		this.imageHeight = height;
		this.imageWidth = width;
		this.initialized = true;
		LogUtil.log("bitmapInit->" + this.imageWidth + "[]" + this.imageHeight);
		fitToScreen();
		clampScale();
		centerImage();
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(this.matrix);
	}

	/**
	 * On each axis, a smaller image is centered; otherwise a gap at the start or end edge is
	 * closed. For example, an 800 px tall image with top 0 on a 1920 px screen moves down (1920 −
	 * 800) / 2 = 560.
	 */
	protected void alignToBounds(boolean horizontal, boolean vertical) {
		float xTrans = 0.0F;
		float yTrans = 0.0F;
		RectF rectF = getDisplayRect();

		float bottomHeight = rectF.height();

		float bottomWidth = rectF.width();

		if (vertical) {
			int height = metrics.heightPixels;
			if (bottomHeight < height)
				yTrans = (height - bottomHeight) / 2.0F - rectF.top;
			else {
				if (rectF.top > 0.0F) {
					yTrans = -rectF.top;
				} else {
					if (rectF.bottom >= height) {
						yTrans = 0.0F;
					} else {
						yTrans = getHeight() - rectF.bottom;
					}
				}

			}
		}
		if (horizontal) {
			int screenWidth = metrics.widthPixels;
			if (bottomWidth < screenWidth) {
				xTrans = (screenWidth - bottomWidth) / 2.0F - rectF.left;
			} else {
				if (rectF.left > 0.0F) {
					xTrans = -rectF.left;
				} else {
					if (rectF.right >= screenWidth) {
						xTrans = 0.0F;
					} else {
						xTrans = screenWidth - rectF.right;
					}

				}

			}
		}
		matrix.postTranslate(xTrans, yTrans);
	}

}
