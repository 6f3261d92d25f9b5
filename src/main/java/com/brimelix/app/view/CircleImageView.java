/*
 * Shows its image clipped to a rounded rectangle with per-corner radii read from RoundImageView
 * attributes or set by setCornerRadii. The image is turned into a bitmap held in a clamped
 * BitmapShader whose matrix scales it to cover the view and centres it, and onDraw fills the clip
 * path with that shader so the image appears only inside the shape. Shader updates requested
 * during the superclass constructor are deferred until ready is set. setClipX and setClipY shrink
 * the shape from the right and bottom as fractions of the view's size.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;

public class CircleImageView extends ImageView {

	private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

	/**
	 * Rebuilt at every draw from the current size, clip fractions and radii.
	 */
	Path clipPath;

	private Bitmap bitmap;
	private BitmapShader shader;
	private int bitmapWidth;
	private int bitmapHeight;
	

	private final RectF viewRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	private int borderColor = 0;
	private int topLeftRadius = 0;
	private int topRightRadius = 0;
	private int bottomLeftRadius = 0;
	private int bottomRightRadius = 0;

	/**
	 * Fractions of the width and height the shape covers; clipX 0.5 shows only the left half.
	 */
	private float clipX = 1.0f, clipY = 1.0f;


	/**
	 * ready and pendingInit have no initializers, so values set while ImageView's constructor
	 * calls the image setters survive; updateShader waits until ready is true.
	 */
	private boolean ready;

	private boolean pendingInit;

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setScaleType(DEFAULT_SCALE_TYPE);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
		
		// Attributes are read by index: 0 is the border colour, 1 to 4 are the top-left,
		// top-right, bottom-left and bottom-right radii.
		topLeftRadius = a.getDimensionPixelSize(1, 0);
		topRightRadius = a.getDimensionPixelSize(2, 0);
		bottomLeftRadius = a.getDimensionPixelSize(3, 0);
		bottomRightRadius = a.getDimensionPixelSize(4, 0);


		borderColor = a.getColor(0, 0);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		a.recycle();
		ready = true;
		// Builds the shader for an image set during the superclass constructor.
		if (pendingInit) {
			updateShader();
			pendingInit = false;
		}
	}

	public CircleImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Always CENTER_CROP, which the shader matrix reproduces.
	 */
	@Override
	public ScaleType getScaleType() {
		return DEFAULT_SCALE_TYPE;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != DEFAULT_SCALE_TYPE) {
		}
	}


	@Override
	protected void onDraw(Canvas canvas) {
		// Without a drawable nothing is drawn, and ImageView's own drawing is never called.
		if (getDrawable() == null) {
			return;
		}
		canvas.save();
		if(getPaddingRight() > 0){
			// Right and top padding shrink the drawing about its centre: a 100x100 view with both
			// paddings 10 is drawn at 0.8 scale.
			float scaleW = (getWidth() - getPaddingRight() * 2) * 1.0f / getWidth();
			float scaleH = (getHeight() - getPaddingTop() * 2) * 1.0f / getHeight();
			float scale = Math.min(scaleW, scaleH);
			canvas.scale(scale, scale, getWidth()/2, getHeight()/2);
		}
		clipPath = new Path();
		// Radii pairs run clockwise from top-left: top-left, top-right, bottom-right, bottom-left.
		clipPath.addRoundRect(new RectF(0, 0, getWidth() * clipX, getHeight() * clipY), new float[] 
				{ topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius }, Path.Direction.CCW);

		// draw border
		if (borderColor != 0)
			canvas.drawPath(clipPath, borderPaint);
		// The shader paint fills the path, painting the bitmap only inside the rounded shape.
		canvas.drawPath(clipPath, bitmapPaint);
		canvas.restore();
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The matrix depends on the view size, so it is rebuilt for every new size.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		bitmap = toBitmap(getDrawable());
		updateShader();
	}


	/**
	 * A BitmapDrawable's own bitmap is returned as is, and a ColorDrawable becomes a 2x2 bitmap
	 * that the shader stretches. Other drawables render at their intrinsic size. OutOfMemoryError
	 * and an intrinsic size of -1, which makes createBitmap throw, both map to null.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		} else if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable)drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			// The drawable is stretched to fill the new bitmap.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private void updateShader() {
		if (!ready) {
			pendingInit = true;
			return;
		}

		// A null bitmap leaves the earlier shader in place.
		if (bitmap == null) {
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		// Before layout this is 0 by 0; onSizeChanged builds it again with the real size.
		viewRect.set(0f, 0f, getWidth(), getHeight());

		updateMatrix();
		invalidate();
	}

	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Compares aspect ratios without division: a 200x100 bitmap in a 100x100 view is wider, so
		// scale 1 fits the height and dx (100-200)/2 = -50 crops 50 pixels from each side.
		if (bitmapWidth * viewRect.height() > viewRect.width() * bitmapHeight) {
			scale = viewRect.height() / (float) bitmapHeight;
			dx = (viewRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = viewRect.width() / (float) bitmapWidth;
			dy = (viewRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// The centring offset is rounded to whole pixels.
		shaderMatrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

		shader.setLocalMatrix(shaderMatrix);
	}
	
	public void setClipX(float nClip){
		this.clipX = nClip;
		invalidate();
	}
	
	public void setClipY(float nClip){
		this.clipY = nClip;
		invalidate();
	}
	
	public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomLeftRadius, float bottomRightRadius){
		this.topLeftRadius = (int)topLeftRadius;
		this.topRightRadius = (int)topRightRadius;
		this.bottomLeftRadius = (int)bottomLeftRadius;
		this.bottomRightRadius = (int)bottomRightRadius;
		// Only a redraw is needed, because the clip path is built in onDraw.
		invalidate();
	}

}
