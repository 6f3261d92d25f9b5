package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brimelix.app.application.BrimelixApplication;

public class ScaleImageView extends ImageView {

	/**
	 * Static, so fitToScreen in any instance changes the upper limit for all instances.
	 */
	static float maxScale = 4f;
	
	float 		 currentScale;
	float		 baseWidth,
				 baseHeight;
	private int imageWidth;
	private int imageHeight;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	PointF lastPoint = new PointF();
	PointF startPoint = new PointF();
	float startScale = 1f;
	float fitScale = 1f;

	boolean imageLoaded = false;

	int touchMode = 0;

	public ScaleImageView(Context context) {
		super(context);
		initTouch(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouch(context);
	}
	
	float pointerDistance(MotionEvent event) {
		
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
	    
	    return (float) Math.sqrt(x * x + y * y);
	}
	private void initTouch(Context context) {
		
		setOnTouchListener(new ScaleImageTouchListener(this));
	}
	
	void setMidPoint(PointF point, MotionEvent event) {
		
		float x = event.getX(0) + event.getX(1);
	    float y = event.getY(0) + event.getY(1);
	    point.set(x / 2, y / 2);
	}
	
	/**
	 * Acts only on SDK 11 and up and only when touchMode is 2. Both limit checks read the scale
	 * from before either change.
	 */
	final void checkScaleBounds() 
	{
		// 屏幕显示适配
		if (BrimelixApplication.getSdkVersion() < 11)
		{
			return;
		}
		
		float[] values = new float[9];
		getMatrix().getValues(values);
		
		//prevent bounds on scale. Image cannot be smaller than screen
		matrix.getValues(values);	
		if (touchMode == 2)
		{
			currentScale = values[Matrix.MSCALE_X];
			if (values[Matrix.MSCALE_X] < fitScale)
			{
				// 限制图片缩放下限
				matrix.setScale(fitScale, fitScale);
				currentScale = fitScale;
			}
			if (values[Matrix.MSCALE_X] > maxScale)
			{
				// 限制图片缩放上限
				matrix.set(savedMatrix);
			}
			
			centerImage();
		}
	}
	
	private void fitToScreen() 
	{
		if (BrimelixApplication.getSdkVersion() < 11)
		{
		}
		// The fit scale comes from the shorter image side: baseWidth 1080 over an image 540 wide
		// gives fitScale 2. A zero image size gives an infinite scale.
		if (imageWidth < imageHeight)
		{
			// 突出宽度
			fitScale = baseWidth / imageWidth;
		}
		else
		{
			// 突出高度
			fitScale = baseHeight / imageHeight;
		}
		
		// An image already enlarged to fit cannot be zoomed further, since maxScale equals
		// fitScale.
		if (fitScale > 1.0)
		{
			// 宽大于屏幕则
			// 加大图片缩放上限
			maxScale = fitScale;
		}
		else
		{
			// 小于屏幕则
			maxScale = 4.0f;
		}
		
		// postScale multiplies onto the current matrix, so this expects one with no earlier scale.
		matrix.postScale(fitScale, fitScale);
		currentScale = fitScale;
	}
	
	private void centerImage()
	{
		translateToBounds(true, true);
	}

	final RectF getCurRect()
	{
		Matrix curMatrix = new Matrix();
		curMatrix.set(matrix);
		RectF result = new RectF(0, 0, imageWidth, imageHeight);
		curMatrix.mapRect(result);
		return result;
	}

	/**
	 * 重置缩放比例为适应屏幕
	 */
	public void reset() {
        matrix.setScale(fitScale, fitScale);
        centerImage();
        setImageMatrix(matrix);
        currentScale = fitScale;
        // Leaves the field holding a new identity matrix.
        matrix = new Matrix();
	}

	public void setBaseSize(float width, float height)
	{
		baseWidth = width;
		baseHeight = height;
	}
	
	/*
	 * check corners of image again screen corners. Snap to screen edges on
	 * moves.
	 */
	protected void translateToBounds(boolean fitHorizontally,
			boolean fitVertically) {

		RectF drawingRekt = getCurRect();
		float dy = 0, dx = 0;
		float drawableRektHeight = drawingRekt.height();
		float drawableRektWidth = drawingRekt.width();
		if (fitVertically) {
			int screenHeight = getHeight();
			// If the image is smaller than the view, it is centred: height 600 in 800 with top 50
			// gives dy 50. If larger, the near edge is pulled in so no gap shows.
			if (drawableRektHeight < screenHeight) {
				dy = (screenHeight - drawableRektHeight) / 2 - drawingRekt.top;
			} else if (drawingRekt.top > 0) {
				dy = -drawingRekt.top;
			} else if (drawingRekt.bottom < screenHeight) {
				dy = getHeight() - drawingRekt.bottom;
			}

		}

		if (fitHorizontally) {
			int screenWidth = getWidth();
			if (drawableRektWidth < screenWidth) {
				dx = (screenWidth - drawableRektWidth) / 2 - drawingRekt.left;
			} else if (drawingRekt.left > 0) {
				dx = -drawingRekt.left;
			} else if (drawingRekt.right < screenWidth) {
				dx = screenWidth - drawingRekt.right;
			}
		}
		matrix.postTranslate(dx, dy);
	}

	public void onImageLoaded() {

		if (BrimelixApplication.getSdkVersion() < 11)
		{
		}
		
		// Needs a BitmapDrawable. With no drawable, the previous sizes are kept.
		if (getDrawable() != null) {
			imageHeight = ((BitmapDrawable) getDrawable()).getBitmap()
					.getHeight();
			imageWidth = ((BitmapDrawable) getDrawable()).getBitmap()
					.getWidth();
		}
		imageLoaded = true;
		fitToScreen();
		checkScaleBounds();
		centerImage();
		// ImageView applies the image matrix only with ScaleType.MATRIX.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
	}

	// The names other versions' screens use: the crop square's size, a fresh fit, a zoom step and the cropped square.
	/** One zoom button press enlarges the picture by a quarter. */
	public static final float SCALE_STEP = 1.25f;

	public void setCropSize(float width, float height) { setBaseSize(width, height); }

	/** The zoom steps taken since the picture was set (refresh applies them). */
	private float zoomFactor = 1f;

	/** Fits the picture to the crop square again, then enlarges it by the zoom steps taken. */
	public void refresh() {
		reset();
		onImageLoaded();
		if (zoomFactor != 1f) {
			matrix.postScale(zoomFactor, zoomFactor, getWidth() / 2f, getHeight() / 2f);
			setImageMatrix(matrix);
		}
	}

	/** One more zoom step, up to the largest scale (shown at the next refresh). */
	public void zoom(float factor) {
		if (fitScale * zoomFactor * factor <= Math.max(maxScale, fitScale)) {
			zoomFactor *= factor;
		}
	}

	@Override
	public void setImageBitmap(android.graphics.Bitmap bitmap) {
		zoomFactor = 1f;
		super.setImageBitmap(bitmap);
	}

	/** The centred crop square as shown now, scaled to size x size; null when nothing is drawn yet. */
	public android.graphics.Bitmap getCropBitmap(int size) {
		setDrawingCacheEnabled(true);
		android.graphics.Bitmap shown = getDrawingCache();
		android.graphics.Bitmap crop = null;
		if (shown != null) {
			int side = (int) Math.min(Math.min(baseWidth, shown.getWidth()), shown.getHeight());
			if (side > 0) {
				android.graphics.Bitmap square = android.graphics.Bitmap.createBitmap(shown, (shown.getWidth() - side) / 2,
						(shown.getHeight() - side) / 2, side, side);
				crop = android.graphics.Bitmap.createScaledBitmap(square, size, size, true);
			}
		}
		setDrawingCacheEnabled(false);
		return crop;
	}
}
