/*
 * Draws a segmented ring chart from RingData. setData keeps only items with a positive value,
 * turning each into a RingSegment with a percentage and a lettered label. layoutSegments converts
 * percentages into sweep angles, with a minimum of 18 degrees and a 3-degree gap after each
 * segment. onDraw paints the segments clockwise from the top with leader ticks, then covers
 * arcPercent of the ring with a dark arc. Labels and ticks appear only once arcPercent reaches 0.
 * Without valid data, it draws a plain gradient ring and a thin outer circle, and the progress
 * setters are ignored.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.RingData;
import com.brimelix.app.model.RingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class CircularRingView extends View {

	private int colorStart = 0xFF4715C1, colorEnd = 0xFFE93A82;

	/**
	 * 间隔角度
	 */
	private int gapAngle = 3;

	/**
	 * 共有多少段
	 */
	private int segmentCount = 4;


	/**
	 * 最小角度
	 */
	private int minSweep = 18;

	/**
	 * 圆环渐变
	 */
	private SweepGradient sweepShader;

	/**
	 * 滚动圆渐变
	 */
	private LinearGradient progressShader, reverseShader;

	/**
	 * 宽总宽度
	 */
	private int viewWidth, viewHeight;

	float scale;

	/**
	 * 圆环半径
	 */
	private int ringRadius;

	/**
	 * 圆环方形边界
	 */
	private RectF ringBounds;

	/**
	 * 圆环画笔宽
	 */
	private int ringWidth;

	/**
	 * 滚动圆半径
	 */
	private int innerRadius;

	/**
	 * 小边白边宽度
	 */
	private int borderWidth;

	/**
	 * 滚动条圆形边界
	 */
	private RectF innerBounds;

	/**
	 * 左侧文字宽度和右侧文字间隔
	 */
	private int labelWidth, labelPadding;

	/**
	 * 画笔: 圆环,滚动条,文字
	 */
	private Paint ringPaint, textPaint, highlightPaint;

	/**
	 * 是否有数据
	 */
	private boolean hasData;

	/**
	 * 当前进度条百分比(0~1)
	 */
	private float arcPercent = 1.0f;

	/**
	 * setData uses one prefix per positive item; items past the seventh get a letter prefix built
	 * by labelPrefix.
	 */
	private String[] labels = new String[] { "A.", "B.", "C.", "D.", "E.",
			"F.", "G." };

	/**
	 * 总数
	 */
	private double totalValue;

	/**
	 * After layoutSegments this holds the proportional segments plus the minimum-sized ones,
	 * sorted by SegmentComparator. Drawing follows that order.
	 */
	private ArrayList<RingSegment> segments = new ArrayList<>();

	public CircularRingView(Context context) {
		super(context);

		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CircularRingView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	public CircularRingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {

		scale = BrimelixApplication.getDensity();

		// At density 2 these come to ringRadius 195, innerRadius 225, ringWidth 34 and borderWidth
		// 3. innerRadius is the larger circle and carries the thin border and the ticks.
		ringRadius = (int) (195 * scale / 2);
		innerRadius = (int) (225 * scale / 2);
		ringWidth = (int) (17 * scale);
		borderWidth = (int) (1.5 * scale);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setDither(true);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(ringWidth);

		textPaint = new Paint();
		textPaint.setColor(0xFFFFFFFF);
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setStrokeWidth(1 * scale);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(13 * scale);

		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
		highlightPaint.setDither(true);
		highlightPaint.setStyle(Paint.Style.STROKE);
		// The paint is 2px wider than the ring, so the covering arc also hides the segment edges.
		highlightPaint.setStrokeWidth(ringWidth + 2);
		highlightPaint.setColor(0xF5130F1F);

		labelWidth = (int) textPaint.measureText("A.<1%");
		labelPadding = (int) (6 * scale);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The parent's measured width is kept. The height is fixed to the border circle's diameter
		// plus 60dp, which at density 2 is 450 + 120 = 570.
		setMeasuredDimension(getMeasuredWidth(),
				(int) (2 * innerRadius + (30 + 15 + 15) * scale));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		viewWidth = w;
		viewHeight = h;

		// The bounds are centred on the origin because onDraw first translates the canvas to the
		// view centre.
		ringBounds = new RectF(-ringRadius, -ringRadius, ringRadius,
				ringRadius);

		innerBounds = new RectF(-innerRadius, -innerRadius, innerRadius,
				innerRadius);

		// The shader is in canvas coordinates, so the -90 degree rotation in onDraw makes the
		// gradient start at the top together with the first segment.
		sweepShader = new SweepGradient(0, 0, colorStart, colorEnd);

		progressShader = new LinearGradient(-innerRadius / 2, 0,
				innerRadius / 2, 0, colorStart, colorEnd, Shader.TileMode.CLAMP);

		reverseShader = new LinearGradient(-ringRadius / 2, 0, ringRadius / 2,
				0, colorEnd, colorStart, Shader.TileMode.CLAMP);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.save();
		canvas.translate(viewWidth / 2, viewHeight / 2);

		canvas.save();

		ringPaint.setStrokeWidth(ringWidth);

		// Without data, the full ring is drawn with the reversed linear gradient and the thin
		// circle with the forward one.
		if (!hasData) {
			ringPaint.setShader(reverseShader);
			canvas.drawArc(ringBounds, 0, 360, false, ringPaint);

			ringPaint.setShader(progressShader);
			ringPaint.setStrokeWidth(borderWidth);
			canvas.drawArc(innerBounds, -180, 360, false, ringPaint);

		} else {

			// 起点角度对齐
			canvas.rotate(-90);
			ringPaint.setShader(sweepShader);
			float startAngle = 0;
			// segmentCount was reduced by setData to the number of positive items, so it matches
			// segments.size().
			for (int i = 0; i < segmentCount; i++) {
				canvas.drawArc(ringBounds, startAngle,
						segments.get(i).sweep, false, ringPaint);

				// This is the segment's middle angle in radians. For example, start 0 and sweep 90
				// give 45 degrees, which is pi/4.
				double dAngle = (startAngle + (startAngle + segments.get(i).sweep)) / 2
						* Math.PI / 180f;

				// 刻度画竖线时的位置坐标X,Y
				double scaleCos = Math.cos(dAngle);
				double scaleSin = Math.sin(dAngle);

				int scaleX = (int) (innerRadius * scaleCos);
				int scaleY = (int) (innerRadius * scaleSin);

				// 刻度斜线的终点位置坐标X,Y
				int endX = (int) (scaleCos * (innerRadius + 9 * scale));
				int endY = (int) (scaleSin * (innerRadius + 9 * scale));

				// 刻度字的绘制位置X,Y
				RingSegment item = segments.get(i);
				// -1,-1 is the unset marker from the constructor, so each segment's label position
				// is computed once and cached. Within a RingSegment instance the position does not
				// change on later draws. Since the canvas is rotated -90 degrees, the point (endX,
				// endY) in this frame is (endY, -endX) in the unrotated frame where drawLabels
				// runs.
				if (item.labelX == -1 && item.labelY == -1) {
					item.labelX = endY;
					item.labelY = -endX;

					item.setLabelPosition(item.labelX, item.labelY);
				}

				// drawTick does nothing while arcPercent is above 0.
				drawTick(canvas, scaleX, scaleY, endX, endY);

				// The next segment starts where this one ends plus the gap.
				startAngle += (segments.get(i).sweep + gapAngle);

			}

			// The cover spans arcPercent*360 degrees and ends at the top. With 0.25 it starts at
			// 270 and sweeps 90; with 1 it hides the whole ring; with 0 it sweeps nothing.
			float arcStart = (1 - arcPercent) * 360;
			canvas.drawArc(ringBounds, arcStart, 360 - arcStart, false,
					highlightPaint);

			// This undoes the rotation, so the border circle and labels are drawn in the
			// unrotated, centred frame.
			canvas.restore();

			ringPaint.setShader(progressShader);
			ringPaint.setStrokeWidth(borderWidth);
			canvas.drawArc(innerBounds, -180, 360, false, ringPaint);

			if (arcPercent <= 0) {
				drawLabels(canvas);
			}

			canvas.restore();

		}

	}

	/**
	 * Before valid data arrives the value is dropped, and arcPercent keeps its previous value,
	 * which starts at 1 and fully covers the ring.
	 */
	public void setArcPercent(float percent) {
		if (hasData) {
			this.arcPercent = percent;
			invalidate();
		}
	}

	/**
	 * 画所有刻度字
	 * 
	 * @param canvas
	 */
	private void drawLabels(Canvas canvas) {

		textPaint.setStyle(Paint.Style.FILL);

		RingSegment segment;

		for (Iterator<RingSegment> iterator = segments.iterator(); iterator
				.hasNext();) {
			segment = iterator.next();

			textPaint.setColor(0xFFFFFFFF);
			canvas.drawText(segment.label, segment.labelX, segment.labelY,
					textPaint);
		}
	}

	/**
	 * 画一个刻度
	 * 
	 * @param canvas
	 *            画布
	 * @param x
	 *            竖线起点X
	 * @param y
	 *            竖线起点Y
	 * @param endX
	 *            刻度终点X
	 * @param endY
	 *            刻度终点Y
	 */
	private void drawTick(Canvas canvas, int x, int y, int endX, int endY) {

		// Written as !(x > 0), so a NaN percent also draws ticks.
		if (!(arcPercent > 0)) {

			textPaint.setColor(0xFF776696);
			textPaint.setStyle(Paint.Style.STROKE);

			// The tick is a radial line out to 9dp beyond the border circle, followed by a leg of
			// 45dp along the local y axis. After the -90 degree rotation that leg appears
			// horizontal on screen.
			final Path path = new Path();
			path.moveTo(x, y);

			path.lineTo(endX, endY);

			int lineYOffset = (int) (45 * scale);
			int _endY = 0;

			// These branches handle an end point on an axis. For example, endY < 0 with endX == 0
			// moves the leg toward y = 0. A point on an axis matches none of the quadrant branches
			// below.
			if (endX == 0) {
				if (endY < 0) {
					_endY = endY + lineYOffset;

				} else if (endY > 0) {
					_endY = endY - lineYOffset;
				}
			}
			if (endY == 0) {
				if (endX < 0) {
					_endY = endY + lineYOffset;

				} else if (endX > 0) {
					_endY = endY - lineYOffset;
				}
			}

			// In each quadrant the leg continues away from the x axis, in the same direction as
			// endY's sign.
			if (endX > 0 && endY > 0) {
				_endY = endY + lineYOffset;

			} else if (endX < 0 && endY > 0) {
				_endY = endY + lineYOffset;
			} else if (endX < 0 && endY < 0) {
				_endY = endY - lineYOffset;
			} else if (endX > 0 && endY < 0) {
				_endY = endY - lineYOffset;
			}

			path.lineTo(endX, _endY);

			canvas.drawPath(path, textPaint);

		}
	}

	public void setRingProgress(float rotation) {

		if (hasData) {
			arcPercent = rotation;
			invalidate();
		}

	}

	/**
	 * 
	 * @param data
	 */
	public void setData(RingData data) {

		// Null or empty data returns without changing anything or redrawing.
		if (data != null && data.items != null && data.items.size() != 0) {

			// A non-positive total only clears hasData; the old segments are kept.
			if (data.total <= 0) {
				hasData = false;
				invalidate();

			} else {
				hasData = true;

				segments.clear();
				segmentCount = data.items.size();

				totalValue = data.total;

				// 计数颗粒值为0的元素
				int zeroCount = 0;

				// 计数位置
				int labelIndex = 0;

				RingItem item;

				double tempDouble, percent;

				for (int i = 0; i < segmentCount; i++) {

					item = data.items.get(i);

					// Items with a non-positive value get no segment and use no label letter, so
					// labels stay consecutive.
					if (item.value <= 0) {
						zeroCount++;
						continue;
					}

					// 计算最后一个
					if (i == segmentCount - 1) {

						RingSegment segment = new RingSegment(this, -1, -1);
						segments.add(segment);

						// 序号
						segment.index = i;
						// 数
						segment.value = item.value;
						// 百分比
						segment.percent = 1 - sumPercent(segments);

						float temp = segment.percent * 100;
						// A percent of 0.004 rounds to 0 and is labelled "<1%". A percent of 0.256
						// rounds to 26 and is labelled "26%".
						float round = Math.round(temp);

						if (round <= 0) {
							segment.label = labelPrefix(labelIndex) + "<1%";
						} else {
							segment.label = labelPrefix(labelIndex) + (int) round
									+ "%";
						}

					} else {

						RingSegment segment = new RingSegment(this, -1, -1);

						segment.index = i;
						double value = item.value;
						segment.value = value;

						double valuePercent = item.value / data.total;
						// Only the label uses the rounded whole percent; segment.percent keeps the
						// exact ratio.
						valuePercent = Math.round(valuePercent * 100);

						tempDouble = valuePercent;
						if (tempDouble <= 0) {
							segment.label = labelPrefix(labelIndex) + "<1%";

						} else {
							segment.label = labelPrefix(labelIndex)
									+ (int) tempDouble + "%";

						}

						percent = value / data.total;
						segment.percent = (float) percent;

						segments.add(segment);

					}
					labelIndex++;

				}

				// segmentCount now equals the number of segments actually added.
				segmentCount -= zeroCount;

				layoutSegments();

				invalidate();
			}

		}

	}

	private String labelPrefix(int index) {
		// Index 7 gives (char)('H') + "." = "H.". A char followed by a String concatenates.
		return index < labels.length ? labels[index] : (char) ('A' + index) + ".";
	}

	/**
	 * 求出前N-1段的百分比之和
	 * 
	 * @param segments
	 * @return
	 */
	private float sumPercent(ArrayList<RingSegment> segments) {
		float sum = 0f;
		// The final element is excluded. An empty or one-element list gives 0.
		for (int i = 0; i < segments.size() - 1; i++) {
			sum += segments.get(i).percent;
		}
		return sum;
	}

	/**
	 * 角度排列计算值
	 */
	private void layoutSegments() {

		// Each pass pins every remaining segment whose share of the remaining sweep is at most 18
		// degrees to exactly 18, and shrinks the remaining sweep by 18. Since the remaining sweep
		// shrinks, a later pass can pin more segments. Example: total 100 with values 2, 8, 40, 50
		// gives 348 degrees; 0.02*348 = 6.96, so that segment is pinned and 330 remain. Then 8, 40
		// and 50 get 26.94, 134.69 and the remainder 168.37.
		final int adjustSweep = minSweep;

		float allSweep = 360 - segmentCount * gapAngle;

		ArrayList<RingSegment> adjustedSegments = new ArrayList<>(segmentCount);

		for (int j = 0; j < segmentCount; j++) {

			for (Iterator<RingSegment> iterator = segments.iterator(); iterator
					.hasNext();) {
				RingSegment segment = iterator.next();

				if (segment.percent * allSweep <= adjustSweep) {
					segment.sweep = adjustSweep;
					adjustedSegments.add(segment);
					iterator.remove();
					allSweep -= adjustSweep;

				}
			}

		}

		double totalCount = 0;

		for (RingSegment segment : adjustedSegments) {
			totalCount += segment.value;
		}

		// The proportional segments divide the remaining sweep by their share of the total minus
		// the pinned values.
		double allCount = totalValue - totalCount;

		for (int i = 0; i < segments.size(); i++) {

			RingSegment segment = segments.get(i);

			// The last one takes the remainder, so rounding never leaves the sweeps short of or
			// over allSweep.
			if (i == segments.size() - 1) {
				float sumSweep = sumSweep(segments);
				float endSweep = allSweep - sumSweep;
				segment.sweep = endSweep;

			} else {
				segment.sweep = (float) (allSweep * (segment.value / allCount));
			}

		}

		// The pinned segments are merged back, and the comparator decides the final drawing order.
		segments.addAll(adjustedSegments);
		adjustedSegments.clear();

		Collections.sort(segments, new SegmentComparator(this));

	}

	/**
	 * 求出前N-1段的角度之和
	 * 
	 * @param segments
	 * @return
	 */
	private float sumSweep(ArrayList<RingSegment> segments) {
		float sum = 0f;
		// As in sumPercent, the final element is excluded.
		for (int i = 0; i < segments.size() - 1; i++) {
			sum += segments.get(i).sweep;
		}
		return sum;
	}

	/**
	 * This returns the field's own array, so changes by a caller alter later labels.
	 */
	public String[] getPTexts() {
		return labels;
	}
}
