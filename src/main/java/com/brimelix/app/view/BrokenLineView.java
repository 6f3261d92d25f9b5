/*
 * Draws an animated line chart of monthly values. setData reverses and pads the list, scales each
 * value against the maximum to compute points, builds the gradients, and chooses the face bitmaps.
 * onDraw renders nothing until setData has produced points. After that it draws a baseline, a
 * gradient-filled area and line, tick marks with month labels, and a face bitmap placed along the
 * line. startAnimation grows each point from zero height with staggered animators, and
 * startProgressAnimation moves the face from the start to the end of the line.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.MonthlyValue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BrokenLineView extends View {
	private Paint paint;
	
	private float density;
	
	/**
	 * Defaults to 5 and becomes the padded data size after setData, which sizes labels,
	 * animProgress and points.
	 */
	private int count = 5;
	private float[] posTan = new float[2];

	private int viewHeight, viewWidth;

	/**
	 * Per-point height factors that multiply each point's y; they run from 0 through 1.1 to 1
	 * during startAnimation.
	 */
	float[] animProgress = new float[count];
	/**
	 * Fraction of the line's length at which the face is drawn; 0 hides the face.
	 */
	float progress;
	private String[] labels = new String[count];
	

	private PointF[] points;
	private Path fillPath;
	private Path linePath;
	private PathMeasure pathMeasure;

	private LinearGradient fillGradient;
	private LinearGradient lineGradient;

	private int startFillColor = 0xFF4715C1;
	private int endFillColor = 0xFFE93A82;

	private int startLineColor = 0xFF4715C1;
	private int endLineColor = 0xFFE93A82;

	private Bitmap[] faceBitmaps = new Bitmap[2];
    /**
     * Kept at 1 or above so the division in setData never divides by zero.
     */
    private double maxValue = 1;

	private float strokeWidth;
	private float thickStrokeWidth;

	public BrokenLineView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    public BrokenLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BrokenLineView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.density = BrimelixApplication.getDensity();

		this.strokeWidth = 1f * density;
        this.thickStrokeWidth = 2f * density;
        
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);

		paint.setTextSize(12 * density);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.GREEN);
		
		this.linePath = new Path();
		this.fillPath = new Path();
		this.pathMeasure = new PathMeasure();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		// The height is fixed at 130dp whatever the height spec; only the measured width is kept.
		int height = (int) (100f * density + 30f * density);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		this.viewHeight = h;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (points != null) {
			canvas.save();

			/*************************计算空隙取*********************************/
			float offsetX = (viewWidth - 234.5f * density) / 2f;
			// The baseline sits 101dp down, and points have negative y, so the line is drawn above
			// it.
			float offsetY = 101 * density;
			/*************************************************************************/
			
			float xRand = 57f * density;
			canvas.translate(offsetX, offsetY);

			//横线
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(0xFF776696);
			paint.setShader(null);
			// The baseline extends 12dp beyond the first and last tick.
			canvas.drawLine(-12 * density, 0f, (count-1) * xRand + 12 * density, 0f, paint);

			//折线路径
			linePath.reset();
			// The path starts at x 0 and rises with the first factor, and every y is shifted up by
			// half the thick stroke so the line does not overlap the baseline.
			linePath.moveTo(0f, points[0].y * animProgress[0] - thickStrokeWidth / 2f);
			boolean emptyValue = true;
			for (int i = 0; i < count; i++) {
				// emptyValue stays true while every factor is zero, for example before
				// startAnimation or after reset, which suppresses the fill and the line.
				if(animProgress[i]!=0){
					emptyValue = false;
				}
				linePath.lineTo(points[i].x, points[i].y * animProgress[i] - thickStrokeWidth / 2f);
			}
			
			if(!emptyValue){
				paint.setStyle(Paint.Style.FILL);
				paint.setAlpha(51);
				paint.setShader(fillGradient);
				fillPath.set(linePath);
				// The fill is closed down to the baseline under the last and first x, forming the
				// area beneath the line.
				fillPath.lineTo(points[count - 1].x, -strokeWidth / 2f);
				fillPath.lineTo(0f, -strokeWidth / 2f);
				fillPath.close();
				canvas.drawPath(fillPath, paint);
			}
			
			// setAlpha persists on the shared paint, so opacity is restored before the line and
			// labels are drawn.
			paint.setAlpha(255);
			
			//线
			if(!emptyValue){
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(thickStrokeWidth);
				paint.setColor(0xFFFF0000);
				paint.setShader(lineGradient);
				canvas.drawPath(linePath, paint);
			}

			//短的竖线
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(strokeWidth);
			paint.setShader(null);
			paint.setColor(0xFF776696);
			for (int i = 0; i < count; i++) {
				canvas.drawLine(i * xRand, 0, i * xRand, 6 * density, paint);
				// Each label is centred under its tick by subtracting half its measured width.
				float labelWidth = paint.measureText(labels[i]);
				canvas.drawText(labels[i], i * xRand - labelWidth / 2f, 20 * density, paint);
			}

			//沿折线移动的表情图片
			if (progress != 0) {
				pathMeasure.setPath(linePath, false);
				// The face follows the animated path; for example, with a length of 240 and
				// progress 0.5, it sits at distance 120.
				pathMeasure.getPosTan(pathMeasure.getLength() * progress, posTan, null);
				paint.setShader(null);
				// The face switches to the second bitmap from 80% progress onwards, and its
				// left/top offsets place the image above and centred on the point.
				canvas.drawBitmap(progress >= 0.80 ? faceBitmaps[1] : faceBitmaps[0], posTan[0] - 17 * density - 1f * density, posTan[1] - 38f * density, null);
			}

			canvas.restore();
		}
	}

	public void startAnimation() {
		for(int i=0; i < count; i++){
			// Each point overshoots to 1.1 and then settles at 1. With a 100ms stagger and 300ms
			// duration, five points finish at 700ms, and only the last animator gets the end
			// listener.
			ValueAnimator animator = ValueAnimator.ofFloat(0, 1.1f, 1f);
			animator.setInterpolator(new LinearInterpolator());
			animator.setStartDelay(i * 100);
			animator.setDuration(300);
			animator.addUpdateListener(new StepAnimationUpdater(this, i));
			if(i == count - 1){
				animator.addListener(new StepAnimationListener(this));
			}
			animator.start();
		}
	}

	public void reset(){
		// Zeroing progress and every factor hides the face, fill and line until the next
		// animation.
		this.progress = 0f;
		for (int i = 0; i < animProgress.length; i++) {
			animProgress[i] = 0f;
		}
		this.invalidate();
	}

	final void startProgressAnimation() {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
		valueAnimator.setInterpolator(new LinearInterpolator());
		valueAnimator.setDuration(1000);
		valueAnimator.addUpdateListener(new ProgressUpdateListener(this));
		valueAnimator.start();
	}

	public void setData(List<MonthlyValue> data){
		if(data==null || data.size()==0){
			return;
		}
		
		// The list is reversed in place and then padded at the front, so the caller's list is
		// modified. Index 0 ends up as the earliest month.
		Collections.reverse(data);
		// 如果data长度小于count，前面补0
		int dCount = count - data.size();
		MonthlyValue fd = data.get(0);
		// When there are fewer entries than count, earlier zero-valued months are prepended; a
		// negative dCount means no padding and count grows instead.
		for (int i = 0; i < dCount; i++) {
			MonthlyValue temp = new MonthlyValue();
			int month = fd.month - (i + 1);
			// Months wrap below 1; for example, with fd.month = 2, the padding months are 1, then
			// 0 becomes 12, then -1 becomes 11.
			temp.month = month >0 ? month : 12 + month;
			temp.value = 0;
			data.add(0, temp);
		}
		this.count = data.size();
		this.labels = new String[count];
		// copyOf keeps the existing factors and fills any new slots with 0.
		this.animProgress = Arrays.copyOf(animProgress, count);
		
		//设置表情
		faceBitmaps[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.report_img_face1);

		// The last two entries compare the most recent month with the one before it, which picks a
		// rising, falling or unchanged face.
		double nd = data.get(count - 2).value;
		double ld = data.get(count - 1).value;
		if(ld > nd){
			faceBitmaps[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.report_img_face2);
		}else if(ld < nd){
			faceBitmaps[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.report_img_face3);
		}else{
			faceBitmaps[1] = faceBitmaps[0];// 当前月和上月的值相等时，用初始化表情图片
		}
		
		//计算最大值
		maxValue = 1;
		for (MonthlyValue md : data) {
			if(md.value > maxValue){
				maxValue = md.value;
			}
		}
		
		float xRand = 57f * density; //相邻两点的水平间距

		points = new PointF[count];
		for (int i = 0; i < count; i++) {
			float x = strokeWidth / 2f + xRand * i;
			float value = (float) (data.get(i).value / maxValue);
            // When no value exceeds 1, every point lies flat just above the baseline.
            if(maxValue == 1){
                points[i] = new PointF(x, -strokeWidth); //最大值不超过1时，所有点贴着横线
            }else {
                // Heights scale to at most 62dp; for example, with a maximum of 200, a value of
                // 100 gives y = -31dp.
                points[i] = new PointF(x, -value * (62 * density));
            }
			labels[i] = data.get(i).month+"月";
		}

		// Both gradients span horizontally from 0 to the last point's x and clamp beyond it.
		fillGradient = new LinearGradient(0f, 0f, points[count - 1].x, 0f,
				startFillColor, endFillColor, Shader.TileMode.CLAMP);

		lineGradient = new LinearGradient(0f, 0f, points[count - 1].x, 0f,
				startLineColor, endLineColor, Shader.TileMode.CLAMP);
	}
}
