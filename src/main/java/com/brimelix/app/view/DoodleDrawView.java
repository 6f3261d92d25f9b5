/*
 * Lets the user draw freehand strokes over the image shown in this view and save the result as a
 * PNG. Touch events drive the drawing: a down event starts a new path, move events extend it with
 * smoothed curve segments, and an up event closes it and adds it to the stroke history. onDraw
 * paints the current path and every stored stroke, clipped to the horizontal extent of the image.
 * saveDoodleImage captures the rendered view through the drawing cache and records the file path
 * for getSaveDoodleImagePath.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 涂鸦画笔画面
 */
public class DoodleDrawView extends ImageView {
	private float density = BrimelixApplication.getDensity();
	private Paint paint;
	/**
	 * Only set briefly inside finishStroke; the stroke is kept through strokeHistory.
	 */
	private DoodleStroke currentStroke;
	/**
	 * Path being drawn; it stays set after the finger lifts, until the next down event or
	 * clearDoodles.
	 */
	private Path currentPath;
	/**
	 * Per instance, so each view keeps its own stroke history.
	 */
	private List<DoodleStroke> strokeHistory;
	private float lastX;
	private float lastY;
	private String savedImagePath;

	public DoodleDrawView(Context context) {

		super(context);
		initPaint();
	}

	public DoodleDrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public DoodleDrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * @Description: 初始化画笔
	 */
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(4 * density);
		paint.setColor(Color.parseColor("#F83A08"));
		strokeHistory = new ArrayList<DoodleStroke>();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Assumes the image is scaled to the full view height. Example: a 100x200 drawable in a
		// 300x400 view gives proportion 0.5, scaled width 200 and leftpadding 50, so drawing is
		// clipped to x 50..250.
		float leftpadding = 0;
		if (getDrawable() != null) {
			int paddingWidth = getDrawable().getIntrinsicWidth();
			int paddingHeight = getDrawable().getIntrinsicHeight();
			float propotion = paddingHeight * 1.0F / getHeight();
			float newPaddingWidth = paddingWidth / propotion;
			leftpadding = (getWidth() - newPaddingWidth) / 2;

		}
		canvas.clipRect(leftpadding, 0, getWidth() - leftpadding, getHeight());
		if (currentPath != null) {
			canvas.drawPath(currentPath, paint);
		}
		if (strokeHistory.size() > 0) {
			for (int i = 0; i < strokeHistory.size(); i++) {
				DoodleStroke drawingPath = strokeHistory.get(i);
				if (drawingPath != null) {
					canvas.drawPath(drawingPath.path, drawingPath.paint);
				}
			}
		}

	}

	/**
	 * @Description: 开始画笔
	 */
	private void startStroke(float x, float y) {
		// currentPath must already exist, which onTouchEvent ensures on ACTION_DOWN.
		currentPath.moveTo(x, y);
		lastX = x;
		lastY = y;

	}

	/**
	 * @Description: 移动画笔
	 */
	private void continueStroke(float x, float y) {

		float deltaX = Math.abs(x - lastX);
		float deltaY = Math.abs(lastY - y);
		// Moves under 4 pixels on both axes are ignored, so jitter adds no segments. The threshold
		// is in raw pixels, not scaled by density.
		if (deltaX >= 4 || deltaY >= 4) {
			if (currentPath == null) {
				currentPath = new Path();
			}
			// Uses the previous point as control and the midpoint as end, which smooths the line.
			// Example: last (10,10), new (13,15): deltaY 5 passes, and the curve ends at
			// (11.5,12.5).
			currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
			lastX = x;
			lastY = y;
		}

	}

	/**
	 * @Description: 结束画笔
	 */
	private void finishStroke() {
		// Extends the path to the last accepted point, which the midpoint curves stop short of.
		currentPath.lineTo(lastX, lastY);
		// The stroke is given the shared paint object.
		currentStroke = new DoodleStroke(this, currentPath, paint);
		strokeHistory.add(currentStroke);
		currentStroke = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			currentPath = new Path();
			startStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			continueStroke(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			finishStroke();
			invalidate();
			break;
		default:
			break;
		}

		// Returning true keeps this view receiving the move and up events of the gesture.
		return true;
	}

	/**
	 * @Description: 清空涂鸦
	 */
	public void clearDoodles() {
		if (strokeHistory != null) {
			// Clearing currentPath as well keeps the last finished stroke from being drawn again.
			currentPath = null;
			strokeHistory.clear();
			invalidate();
		}

	}

	/**
	 * @Description: 保存涂鸦图片
	 */
	public void saveDoodleImage(final String checkCode) {
		try {
			String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "brimelix_Screenshot";
			File dirFile = new File(imagePath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// Set before the check below, and cleared again if opening or writing the file fails.
			savedImagePath = imagePath + File.separator + checkCode;
			if (!Utils.isEmpty(savedImagePath) && !Utils.isEmpty(checkCode)) {
				FileOutputStream outputStream = new FileOutputStream(savedImagePath);
				try {
					// The drawing cache renders the image and all strokes into one bitmap.
					setDrawingCacheEnabled(true);
					Bitmap drawingCache = getDrawingCache();
					if (drawingCache != null) {
						// PNG is lossless, so the quality value 50 has no effect.
						drawingCache.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
					}
					setDrawingCacheEnabled(false);
					outputStream.flush();
				} finally {
					outputStream.close();
				}

			}
		} catch (FileNotFoundException e) {
			savedImagePath = null;
			e.printStackTrace();
		} catch (IOException e) {
			savedImagePath = null;
			e.printStackTrace();
		}
	}

	/**
	 * @Description: 返回保存的涂鸦图片路径
	 */
	public String getSaveDoodleImagePath() {
		return savedImagePath;
	}
}
