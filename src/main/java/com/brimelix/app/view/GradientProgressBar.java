/*
 * Draws a capsule-shaped progress bar: a dark track, a gradient fill, an outline, a percentage
 * label near the left, and a flame bitmap once the fill passes half the width. setProgress stores
 * the target ratio. startAnimation starts a 400 ms 0-to-1 animator whose updates go to
 * ProgressUpdateListener, and onDraw scales the fill and label by animatedFraction. The gradient
 * spans the current width and is rebuilt in onSizeChanged.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

public class GradientProgressBar extends View {

	private float density;
	private float capSize;
	private float strokeWidth;
	private int viewWidth;
	private int viewHeight;
	private Paint paint;

	private int gradientStart = 0xff4715c1;
	private int gradientEnd = 0xffe93a82;
	private Path backgroundPath, clipPath, fillPath;

	private float progressRatio;
	/**
	 * Label x position as a share of the width: 0.06 of 600 px is 36 px.
	 */
	private float textXRatio = 0.06f;

	private LinearGradient gradient;
	private int strokeColor = 0xff251230;
	private int backgroundColor = 0xff40294a;
	private RectF arcRect = new RectF();
	private Bitmap fireBitmap;

	private String progressPrefix = "";
	private Rect fireRect = new Rect();
	private RectF bounds = new RectF();

	public GradientProgressBar(Context context) {
		super(context);
		initResources(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GradientProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources(context);
	}

	public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initResources(context);
	}

	private void initResources(Context context) {
		density = BrimelixApplication.getDensity();
		fireBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.report_img_fire, null);
		fireRect.set(0, 0, fireBitmap.getWidth(), fireBitmap.getHeight());
		// capSize is both the track height and the diameter of its rounded ends.
		capSize = 38 * density;
		strokeWidth = 2 * density;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(15 * density);
		paint.setDither(true);
		backgroundPath = new Path();
		clipPath = new Path();
		fillPath = new Path();
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		viewWidth = width;
		viewHeight = height;
		gradient = new LinearGradient(0, 0, viewWidth, 0, gradientStart, gradientEnd, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// Everything is shifted down 10 dp, leaving room above the track for the flame, which is
		// drawn at -10 dp.
		canvas.translate(0, 10 * density);
		// 背景
		backgroundPath.reset();
		// Top edge between the cap centers, then a right half circle, the bottom edge and a left
		// half circle. The arcs are inset by half the stroke so the outline stays inside the view.
		backgroundPath.moveTo(capSize / 2, 0);
		backgroundPath.lineTo(viewWidth - capSize / 2, 0);
		arcRect.set(viewWidth - capSize - strokeWidth / 2, 0, viewWidth - strokeWidth / 2, capSize - strokeWidth / 2);
		backgroundPath.arcTo(arcRect, -90, 180, false);
		backgroundPath.lineTo(capSize / 2 + strokeWidth / 2, capSize - strokeWidth / 2);
		arcRect.set(strokeWidth / 2, 0, capSize + strokeWidth / 2, capSize - strokeWidth / 2);
		backgroundPath.arcTo(arcRect, 90, 180, false);
		backgroundPath.close();
		paint.setStyle(Paint.Style.FILL);
		paint.setShader(null);
		paint.setColor(backgroundColor);
		canvas.drawPath(backgroundPath, paint);
		// 前景
		float progressLength = 0;
		// No fill until both the ratio and the animation fraction are positive. With
		// animatedFraction still 0, setProgress alone shows an empty track and 0%.
		if (progressRatio > 0 && animatedFraction > 0) {
			paint.setStyle(Paint.Style.FILL);
			paint.setShader(gradient);
			fillPath.reset();
			fillPath.moveTo(capSize / 2, 0);
			// Clamped so the fill is never smaller than a full cap and never runs past the right
			// cap. With density 2 and width 600: ratio 0.05 gives 30, raised to 76 + 4 = 80; ratio
			// 0.3 gives 180, kept; ratio 1 gives 600, cut to 562.
			progressLength = viewWidth * progressRatio * animatedFraction;
			if (progressLength <= capSize / 2) {
				progressLength = capSize + 2 * density;
			} else if (progressLength <= capSize) {
				progressLength = capSize + 2 * density;
			} else if (progressLength >= viewWidth - capSize / 2) {
				progressLength = viewWidth - capSize / 2;
			}
			fillPath.lineTo(progressLength, 0);
			// From half the width on, the fill ends in a straight vertical edge; shorter fills end
			// in a half circle whose right side sits at progressLength.
			if (progressLength >= viewWidth / 2) {
				fillPath.lineTo(progressLength, capSize);
			} else {
				arcRect.set(progressLength - capSize - strokeWidth / 2, 0, progressLength - strokeWidth / 2, capSize - strokeWidth / 2);
				fillPath.arcTo(arcRect, -90, 180, false);
			}
			fillPath.lineTo(capSize / 2 + strokeWidth / 2, capSize - strokeWidth / 2);
			arcRect.set(strokeWidth / 2, 0, capSize + strokeWidth / 2, capSize - strokeWidth / 2);
			fillPath.arcTo(arcRect, 90, 180, false);
			fillPath.close();
			canvas.drawPath(fillPath, paint);
		}
		// 边框
		paint.setStyle(Paint.Style.STROKE);
		paint.setShader(null);
		paint.setColor(strokeColor);
		paint.setStrokeWidth(strokeWidth);
		// The outline is stroked after the fill so it covers the fill's edges.
		canvas.drawPath(backgroundPath, paint);
		// 百分比
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// fm.top is negative, so this centers the text vertically within the cap height.
		float textY = (capSize - fm.bottom - fm.top) / 2;
		// The number follows the animation: ratio 0.8 halfway through gives (int) 40, so "40%".
		String text = progressPrefix + (int) (100 * progressRatio * animatedFraction) + "%";
		canvas.drawText(text, viewWidth * textXRatio, textY, paint);
		// 火焰
		if (progressLength > 0 && progressRatio >= 0.5 && progressLength >= viewWidth / 2 && fireBitmap != null) {
			canvas.drawBitmap(fireBitmap, progressLength - fireBitmap.getWidth() / 2, -10 * density, null);
		}
		canvas.restore();
	}

	/**
	 * Read by onDraw as the share of progressRatio to show. It starts at 0, and this class never
	 * writes it.
	 */
	float animatedFraction;

	public void setProgress(int progress) {
		// An int percent: 75 gives 0.75, with no range check.
		progressRatio = progress / 100f;
		invalidate();
	}

	public void setProgressTextPrefix(String text) {
		// A space is always appended, so an empty prefix still leaves one leading space. No redraw
		// is requested.
		progressPrefix = (Utils.isEmpty(text) ? "" : text) + " ";
	}

	/**
	 * Each call builds and starts a new animator, with the delay in milliseconds.
	 */
	public void startAnimation(int delay) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(400);
		animator.setStartDelay(delay);
		animator.addUpdateListener(new ProgressUpdateListener(this));
		animator.start();
	}

	public void startProgress(int delay) { startAnimation(delay); }
}
