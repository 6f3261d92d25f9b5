/*
 * Draws a semi-transparent black overlay with a see-through hole whose shape is chosen by status.
 * On first draw the overlay is painted into an offscreen bitmap, which is then copied to the
 * screen each frame. The hole is cut by drawing a white shape with DST_OUT, which removes the
 * overlay where the shape lands. An 8 px blur softens the hole's edge, except for status 18.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 引导页黑色遮罩
 */
public class GuideMainCircleBottom extends View {
	public GuideMainCircleBottom(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GuideMainCircleBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuideMainCircleBottom(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private Canvas cacheCanvas;

	private Bitmap cacheBitmap;
	private Paint paint;
	/**
	 * Set after the first build and never cleared, so status or size changes after the first draw
	 * leave the mask as it was. setStatus has to come before the view is first drawn.
	 */
	private boolean cacheBuilt = false;
	private float density = BrimelixApplication.getDensity();

	private void buildCache() {
		if (!cacheBuilt) {
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setStyle(android.graphics.Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			// Sized from the view at its first draw; createBitmap throws if the width or height is
			// zero at that moment.
			cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
			cacheCanvas = new Canvas(cacheBitmap);
			cacheCanvas.drawColor(0);
			cacheCanvas.drawColor(Color.parseColor("#bd000000"));
			switch (status) {
				case 16 :
					// A circle centered in the view, 8 px inside its top and bottom edges.
					cacheCanvas.drawCircle(getWidth() / 2, getHeight() / 2, getHeight() / 2 - 8, paint);
					break;
				case 20 :
					cacheCanvas.drawRoundRect(new RectF(8 * density, 3 * density, getWidth() - 8 * density, getHeight() - 3 * density), 31 * density, 28 * density, paint);
					break;
				case 17 :
					cacheCanvas.drawRoundRect(new RectF(12 * density, 8 * density, getWidth() - 14 * density, getHeight() - 10 * density), 26 * density, 24 * density, paint);
					break;
				case 18 :
					// This shape is cut with hard edges.
					paint.setMaskFilter(null);
					// A rectangle inset 7 dp on the left and right, with half-circle notches
					// biting inward on both sides between 65 dp and 81 dp from the top.
					Path path = new Path();
					path.moveTo(7 * density, 0);
					path.lineTo(getWidth() - 7 * density, 0);
					path.lineTo(getWidth() - 7 * density, 65 * density);
					path.arcTo(new RectF(getWidth() - 15 * density, 65 * density, getWidth(), 81 * density), -90, -180);
					path.lineTo(getWidth() - 7 * density, 81 * density);
					path.lineTo(getWidth() - 7 * density, getHeight());
					path.lineTo(7 * density, getHeight());
					path.lineTo(7 * density, 81 * density);
					path.arcTo(new RectF(0, 65 * density, 15 * density, 81 * density), 90, -180);
					path.lineTo(7 * density, 65 * density);
					path.close();
					cacheCanvas.drawPath(path, paint);
					break;
				case 19 :
					// Centered on the bottom edge at three eighths of the width, using int
					// division (width 800: 200 + 100 = 300). The radius is the height minus 8 px,
					// so only the upper half falls inside the view.
					cacheCanvas.drawCircle(getWidth() / 4 + getWidth() / 4 / 2, getHeight(), getHeight() - 8, paint);
					break;
				case 21 :
					// 2 dp truncated to whole pixels: density 1.5 gives 3.
					int xPadding3 = (int) (2 * density);
					cacheCanvas.drawRect(xPadding3, xPadding3, getWidth()
							- xPadding3, getHeight() - xPadding3, paint);
					break;
				// Any other status leaves the overlay without a hole.
				default :
					break;
			}
			cacheBuilt = true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		buildCache();
		canvas.drawBitmap(cacheBitmap, 0, 0, null);
	}

	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
