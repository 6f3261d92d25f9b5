/*
 * Draws a four-step progress strip. A background icon and gray step labels are painted once into
 * an offscreen bitmap. Each frame, a yellow-to-red gradient is composited over those pixels up to
 * progressX, and the labels of the steps reached are redrawn in white. setStep records the step,
 * picks targetX for it and posts message 18 for a backwards move or 16 otherwise to a StepHandler
 * built around this view. A backwards move makes onDraw wipe and rebuild the offscreen bitmap.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 分步进度view
 */
public class FlowProgressView extends View {
	public FlowProgressView(Context context) {
		super(context);
		initPaints();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public FlowProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public FlowProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private float density = BrimelixApplication.getDensity();

	private int viewHeight;// 控件高度
	private int viewWidth;// 控件宽度
	private Paint gradientPaint;// 渐变icon绘制paint
	private Bitmap progressBitmap;// 进度icon
	private int step = 0;// 当前步骤

	private Paint textPaint;// 文字绘制paint
	/**
	 * Set by setStep when the new step is smaller than the old one. onDraw does not reset it, so
	 * every later frame rebuilds the cache until setStep is called with a step no smaller than the
	 * current one.
	 */
	private boolean reversed = false;
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	public float progressX = 0;
	public float targetX = 0;
	public float stepWidth = 19 * density;
	public float stepGap = 54 * density;
	private LinearGradient gradient;
	/**
	 * Label anchor points are fixed here from density and the initial 54 dp stepGap. buildCache
	 * later recomputes stepGap from the view width but does not move these points.
	 */
	private ProgressStep[] steps = {
			new ProgressStep(this, "1", density * 38 / 2, density * 38 / 2 + density * 8 / 2 + density * 2),
			new ProgressStep(this, "2", density * 38 + stepGap + 1 * density,
					density * 38 / 2 + density * 8 / 2 + density * 2),
			new ProgressStep(this, "3", density * 38 + density * 38 / 2 + stepGap * 2 + density * 2,
					density * 38 / 2 + density * 8 / 2 + density * 2),
			new ProgressStep(this, "完成", density * 38 * 2 + density * 38 / 2 + 3 * stepGap - 4 * density - 5 * density,
					density * 38 / 2 + density * 8 / 2 + density * 2)};

	private void initPaints()

	{
		gradientPaint = new Paint();
		gradientPaint.setStrokeCap(Paint.Cap.ROUND);
		gradientPaint.setStrokeJoin(Paint.Join.ROUND);
		gradientPaint.setAntiAlias(true);
		gradientPaint.setStyle(Paint.Style.FILL);
		progressBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.log_img_progress)).getBitmap();

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(2);
		textPaint.setColor(BrimelixApplication.getResColor(R.color.text_gray_w_a5));
		textPaint.setTextSize(20 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	private void buildCache() {
		if (cacheBitmap == null) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			// Splits the width left after one 38 dp block and four step widths into three equal
			// gaps. For example, density 2 and width 600 give (600 - 76 - 152) / 3 = 124 px.
			stepGap = (viewWidth - 38 * density - 4 * stepWidth) / 3;
			cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
			cacheCanvas = new Canvas(cacheBitmap);
			// 把背景图放到cacheCanvas里面去
			cacheCanvas.drawBitmap(progressBitmap, 0, 0, gradientPaint);

			gradient = new LinearGradient(0, 0, viewWidth, 0, BrimelixApplication.getResColor(R.color.common_yellow_m),
					BrimelixApplication.getResColor(R.color.common_red_m), Shader.TileMode.CLAMP);
			gradientPaint.setShader(gradient);
			gradientPaint.setStrokeWidth(viewHeight);
			gradientPaint.setXfermode(null);

			// Every label starts gray; onDraw overwrites the labels of the steps reached in white.
			textPaint.setColor(Color.parseColor("#CBCBCB"));
			for (int i = 0; i < steps.length; i++) {
				ProgressStep step = steps[i];
				if (step != null) {
					cacheCanvas.save();
					cacheCanvas.drawText(step.text + "", step.x, step.y, textPaint);
					cacheCanvas.restore();
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// CLEAR wipes every pixel of the old cache, and the bitmap is dropped so buildCache below
		// allocates and repaints it from scratch. This removes gradient drawn past the new,
		// smaller step.
		if (reversed) {
			// 后一步，清空已经画入的画面
			cacheCanvas.save();
			gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			cacheCanvas.drawPaint(gradientPaint);
			gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			cacheBitmap = null;
			cacheCanvas.restore();
		}

		buildCache();

		cacheCanvas.drawColor(0);
		cacheCanvas.save();
		// SRC_IN keeps the gradient only where the cache already has pixels, so the color takes
		// the shape of the icon and labels instead of a solid bar. The stroke width equals the
		// view height, so it covers the full height.
		gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// The line ends at progressX but is never shorter than stepWidth, so even at progressX 0
		// the first step is tinted.
		cacheCanvas.drawLine(0, viewHeight / 2, progressX <= stepWidth ? stepWidth : progressX, viewHeight / 2,
				gradientPaint);
		cacheCanvas.restore();

		textPaint.setColor(BrimelixApplication.getResColor(R.color.text_white_w));
		// Only the first step labels are redrawn in white. The guard keeps the loop inside the
		// four-entry array, and a step of 0 or less draws none.
		if (step <= steps.length) {
			for (int i = 0; i < step; i++) {
				ProgressStep step = steps[i];
				if (step != null) {
					cacheCanvas.save();
					cacheCanvas.drawText(step.text + "", step.x, step.y, textPaint);
					cacheCanvas.restore();
				}
			}
		}

		canvas.drawBitmap(cacheBitmap, 0, 0, null);
	}

	/**
	 * The new bitmap reaches the cache only when buildCache runs with a null cache. An already
	 * built view keeps the old image until a backwards step rebuilds it.
	 */
	public void setBitmap(Bitmap bit) {
		this.progressBitmap = bit;
		this.invalidate();
	}

	/**
	 * 刷新进度,step为当前所处步骤
	 * 
	 * @param step
	 */
	public void setStep(int step) {
		reversed = this.step > step;
		this.step = step;
		// targetX is the right end of the step's block. With density 2 and width 600 (stepGap
		// 124): step 1 gives 38, step 2 gives 200, step 3 gives 362, and any other value gives
		// viewWidth. viewWidth and the recomputed gap exist only after buildCache has run, so
		// earlier calls use 0 and the initial 54 dp gap.
		if (step == 1) {
			targetX = stepWidth;
		} else if (step == 2) {
			targetX = stepWidth * 2 + stepGap;
		} else if (step == 3) {
			targetX = stepWidth * 3 + stepGap * 2;
		} else {
			targetX = viewWidth;
		}
		// Both messages are queued with zero delay, so the handler handles them on a later pass of
		// its queue, not inside this call.
		if (reversed) {
			handler.sendEmptyMessageDelayed(18, 0);
		} else {
			handler.sendEmptyMessageDelayed(16, 0);
		}
	}

	Handler handler = new StepHandler(this);
}
