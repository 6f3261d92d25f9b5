/*
 * Paints a loading mark into an offscreen ARGB_4444 bitmap and then copies that bitmap to the
 * screen canvas. The bitmap and the size-dependent shaders are built on the first onDraw. Each
 * frame clears the buffer and draws a gradient arc, rotated about the centre by rotation with
 * arcStart and arcSweep. When showLines is set, it also draws two joined gradient line segments,
 * cut off on the right by a clip that narrows as clipOffset grows. The drawing state is read on
 * every onDraw, so changing it and invalidating changes the picture. A LoadingHandler2 holding
 * this view is created with each instance.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;

public class CirclePayLoadingView extends View {

	private int tick = 0;

	/**
	 * 是否正在加载 / 是否暂停 / 是否结束
	 */
	boolean loading = false, paused = false, finished = false;

	private Paint linePaint, arcPaint;
	private int viewWidth, viewHeight;

	boolean showLines = false;

	/**
	 * 画笔宽度系数
	 */
	private float density = 4 * 1.0f;


	/**
	 * canvasBuffer Canvas/在buffer上绘制
	 */
	private Canvas bufferCanvas;
	private Bitmap bitmap;

	int clipOffset = 0;
	int radius = 120;

	private float[] linePoints;
	int index = 0;

	private float arcStart = 10;
	float arcSweep = 20;

	float rotation = -140;

	OnLoadingListener loadingListener;

	public CirclePayLoadingView(Context context) {
		super(context);
		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CirclePayLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public CirclePayLoadingView(Context context, AttributeSet attrs,
								int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		linePaint = new Paint();
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setAntiAlias(true);
		// density is fixed at 4, so this starting width is 12px; initBitmap later sets the line
		// width to 20 and the arc width to 12.
		linePaint.setStrokeWidth(3 * density);

		// The copy takes over linePaint's round cap and join, anti-aliasing and width; only the
		// arc paint is switched to stroke style.
		arcPaint = new Paint(linePaint);
		arcPaint.setStyle(Paint.Style.STROKE);
	}

	private void initBitmap() {
		// This runs only once, so the size read here is kept even if the view is resized later.
		// The view must already have a non-zero size, because createBitmap rejects a zero width or
		// height.
		if (bitmap == null) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			int r = (int) (9 * density);

			// The result is 90% of half the width; for example, width 200 gives radius 90. It is
			// used only by the clip in onDraw.
			radius = (int) (0.9 * viewWidth / 2);

			bitmap = Bitmap
					.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
			bufferCanvas = new Canvas(bitmap);

			Shader shader = new LinearGradient(0, 0, viewWidth, 0,
					Color.parseColor("#ffba00"), Color.parseColor("#f95c06"),
					Shader.TileMode.CLAMP);
			Shader arcShader = new SweepGradient(viewWidth / 2, viewHeight / 2,
					Color.parseColor("#f95c06"), Color.parseColor("#ffba00"));
			linePaint.setShader(shader);
			linePaint.setStrokeWidth(5 * density);

			arcPaint.setShader(arcShader);
			arcPaint.setStrokeWidth(3 * density);

			// drawLines reads four floats per segment. The two segments share the middle point, so
			// they form one bent stroke.
			linePoints = new float[] {
					viewWidth * 0.27f,
					viewHeight * 0.5f,

					viewWidth * 0.42f,
					viewHeight * 0.64f,

					viewWidth * 0.42f,
					viewHeight * 0.64f,

					viewWidth * 0.72f,
					viewHeight * 0.36f,

			};

		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		initBitmap();

		// CLEAR mode wipes every pixel to transparent, so nothing from the previous frame remains.
		bufferCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		bufferCanvas.drawColor(Color.TRANSPARENT);

		bufferCanvas.save();
		// The rotation is about the centre, so the arc's visible start is arcStart plus rotation;
		// the defaults give 10 - 140 = -130 degrees.
		bufferCanvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
		// The arc's oval is inset 10px from each edge. It does not use radius.
		bufferCanvas.drawArc(new RectF(10, 10, viewWidth - 10, viewHeight - 10), arcStart,
				arcSweep, false, arcPaint);
		bufferCanvas.restore();

		if (showLines) {

			bufferCanvas.save();
			// viewWidth / radius is integer division. With width 200 and radius 90 it gives 2, so
			// clipOffset 0 clips at 3 + 180 = 183px and clipOffset 90 clips at 3px.
			bufferCanvas.clipRect(new Rect(0, 0, 3 + viewWidth
					/ radius * (radius - clipOffset), viewHeight));

			bufferCanvas.drawLines(linePoints, linePaint);

			bufferCanvas.restore();

		}
		// A null paint copies the buffer unchanged.
		canvas.drawBitmap(bitmap, 0, 0, null);

	}

	public void setOnLoadingListener(
			OnLoadingListener onLoadingListener) {
		loadingListener = onLoadingListener;
	}

	Handler handler = new LoadingHandler2(this);

}
