/*
 * Draws a five-axis radar chart: a grey pentagon with labelled corners, and a filled yellow shape
 * whose corner on each axis sits at that axis's current length in radii. setData turns the
 * caller's values into target lengths and adds them to totalValue. onDraw renders one frame from
 * radii while animating is true. Each frame ends by posting a message to growHandler while
 * animatedTotal is below totalValue, or to doneHandler once it is not. Both handlers are given
 * this view. loadingAlpha gates the centre text, which shows a loading message until value is
 * positive.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

import java.math.BigDecimal;

public class PolygonView extends View
{
    private float density = BrimelixApplication.getDensity();
    private Path path;
    private int viewWidth;
    private int viewHeight;
    /**
     * Outer radius of the chart in pixels, 70 dp; with density 2 it is 140. Lengths from setData
     * run from half of this up to all of it.
     */
    private float radius = 140 * density / 2;
    private PolygonPoint vertices[] = new PolygonPoint[5];
    private int value = 0;
    /**
     * Axis directions in degrees, 72 apart, used as x = centre + r*sin and y = centre + r*cos. 180
     * gives the top corner (sin 0, cos -1), 108 the upper right, then 36 and 324 the lower corners
     * and 252 the upper left, so indices run clockwise from the top and match the label offsets in
     * onDraw.
     */
    private int[] angles = {
            180, 108, 36, 324, 252
    };
    private String[] labels = {
            "个人信息", "财产状况", "偿还能力", "收入状况", "信用情况"
    };
    /**
     * Current drawn length of each axis in pixels, starting at zero; onDraw caps each entry at
     * radius and writes the cap back.
     */
    float radii[] = new float[5];
    float ratios[] = new float[5];
    /**
     * Sum of scaled data, added to on every setData call; onDraw compares animatedTotal against it
     * to choose which handler to notify.
     */
    float totalValue = 0f;
    float animatedTotal = 0f;

    private Paint paint = new Paint();
    private boolean animating = true;
    /**
     * While this is 0 no centre text is drawn; for a positive value it is also the number's alpha.
     */
    int loadingAlpha = 0;
    Handler growHandler = new PolygonRefreshHandler(this);
    Handler doneHandler = new PolygonFadeHandler(this);

    public PolygonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    private float toRadians(float degrees)
    {
        return (float)(Math.PI / 180 * degrees);
    }

    /**
     * Scales entries in place, so the caller's array is changed; at most five entries fit ratios.
     */
    public void setData(float data[], String[] labels, int value)
    {
        this.labels = labels;
        this.value = value;
        for (int i = 0; i < data.length; ++i)
        {
            // Maps 0 to radius/2 and 1 to radius: with radius 140, an input of 0.5 becomes 0.5*70
            // + 70 = 105, and totalValue grows by 105.
            data[i] = (data[i] * ((radius / 2)) + radius / 2);
            totalValue += data[i];
            // Divides by 20 and rounds half up to two decimals, so 103.5 stores 5.18.
            ratios[i] = new BigDecimal(data[i]).divide(new BigDecimal(20), 2, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {

        super.onDraw(canvas);
        // Once animating is false none of the chart is drawn.
        if (animating) {

            viewWidth = this.getWidth();
            viewHeight = this.getHeight();

            // The shared paint is reset at the start of each frame because later steps leave other
            // colours, alpha, text size and stroke width on it.
            paint.setAntiAlias(true);
            paint.setStrokeWidth(1);
            paint.setAlpha(0xff);
            paint.setColor(Color.parseColor("#a5a5a5"));
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setStyle(Paint.Style.FILL);

            // 绘制描述顶点
            for (int i = 0; i < vertices.length; ++i) {

                // Vertices are rebuilt at full radius for the labels, background and outline, then
                // overwritten with data positions further down, so the grid steps must come before
                // the data steps.
                vertices[i] = new PolygonPoint(this);
                vertices[i].x = (float) ((viewWidth / 2) + (radius * Math.sin(toRadians((float) angles[i]))));
                vertices[i].y = (float) ((viewHeight / 2) + (radius * Math.cos(toRadians((float) angles[i]))));

                // Labels past the end of the supplied array are skipped. Each index has its own
                // offset so the text sits outside its corner, e.g. the top label 8 dp above its
                // point.
                if (labels != null && labels.length > 0 && i < labels.length) {
                    if (i == 0) {
                        canvas.drawText(labels[i], vertices[i].x, vertices[i].y - 8 * density, paint);
                    }
                    if (i == 1) {
                        canvas.drawText(labels[i], vertices[i].x + 30 * density, vertices[i].y + 3 * density, paint);
                    }
                    if (i == 2) {
                        canvas.drawText(labels[i], vertices[i].x + 12 * density, vertices[i].y + 15 * density, paint);
                    }
                    if (i == 3) {
                        canvas.drawText(labels[i], vertices[i].x - 10 * density, vertices[i].y + 15 * density, paint);
                    }
                    if (i == 4) {
                        canvas.drawText(labels[i], vertices[i].x - 30 * density, vertices[i].y + 3 * density, paint);
                    }
                }
            }

            // 画内背景阴影
            paint.setColor(Color.parseColor("#f5f5f5"));
            paint.setStyle(Paint.Style.FILL);

            path = new Path();
            path.moveTo(vertices[0].x, vertices[0].y);
            for (int i = 1; i < vertices.length; ++i) {

                path.lineTo(vertices[i].x, vertices[i].y);
            }
            path.close();
            canvas.drawPath(path, paint);

            // 画外表框
            paint.setColor(Color.parseColor("#dddddd"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1f);
            // Strokes each triangle from the centre to corner i and the next corner, wrapping from
            // 4 back to 0, which draws both the spokes and the outer edge.
            for (int i = 0; i < vertices.length; ++i) {

                path = new Path();
                path.moveTo(viewWidth / 2, viewHeight / 2);
                path.lineTo(vertices[i].x, vertices[i].y);
                if (i == vertices.length - 1) {
                    path.lineTo(vertices[0].x, vertices[0].y);
                } else {
                    path.lineTo(vertices[i + 1].x, vertices[i + 1].y);
                }
                path.close();
                canvas.drawPath(path, paint);
            }

            // 按当前半径计算数据顶点
            for (int i = 0; i < vertices.length; ++i) {

                // Caps each axis at the outer radius, so the yellow shape never extends past the
                // grid.
                if (radii[i] >= radius * (1.0f)) {
                    radii[i] = radius * (1.0f);
                }
                if (vertices[i] != null) {

                    vertices[i].x = (float) ((viewWidth / 2) + (radii[i] * Math.sin(toRadians((float) angles[i]))));
                    vertices[i].y = (float) ((viewHeight / 2) + (radii[i] * Math.cos(toRadians((float) angles[i]))));
                } else {

                    vertices[i] = new PolygonPoint(this);
                    vertices[i].x = (float) ((viewWidth / 2) + (radii[i] * Math.sin(toRadians((float) angles[i]))));
                    vertices[i].y = (float) ((viewHeight / 2) + (radii[i] * Math.cos(toRadians((float) angles[i]))));
                }
            }

            // 画内背景颜色
            paint.setColor(Color.parseColor("#ffc300"));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(1f);
            // Filled as five centre triangles rather than one polygon so each sector can get its
            // own alpha.
            for (int i = 0; i < vertices.length; ++i) {

                path = new Path();
                path.moveTo(viewWidth / 2, viewHeight / 2);
                path.lineTo(vertices[i].x, vertices[i].y);
                if (i == vertices.length - 1) {
                    path.lineTo(vertices[0].x, vertices[0].y);
                } else {
                    path.lineTo(vertices[i + 1].x, vertices[i + 1].y);
                }
                path.close();
                int alpha = 0xff;
                switch (i) {
                    case 0:
                        alpha = 0xcc;
                        break;
                    case 1:
                        alpha = 0xbf;
                        break;
                    case 2:
                        alpha = 0xa5;
                        break;
                    case 3:
                        alpha = 0xa5;
                        break;
                    case 4:
                        alpha = 0xbf;
                        break;
                }
                // Must come after setColor, which resets alpha to the colour's own opaque value.
                paint.setAlpha(alpha);
                canvas.drawPath(path, paint);
            }

            // 画轴
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(3f);
            paint.setColor(Color.parseColor("#ffc300"));
            paint.setAlpha(0xa5);
            // drawLine ignores the fill style; the spokes end at the data corners.
            for (int i = 0; i < vertices.length; ++i) {

                canvas.drawLine(viewWidth / 2, viewHeight / 2, vertices[i].x, vertices[i].y, paint);
            }

            // 画中央文字
            if (loadingAlpha > 0) {
                paint.setColor(Color.parseColor("#ffffff"));
                // setColor to white makes the loading text opaque; only the number uses
                // loadingAlpha.
                if (value <= 0) {
                    paint.setTextSize(18 * density);
                    canvas.drawText("正在加载中...", viewWidth / 2, viewHeight / 2 + 6 * density, paint);
                } else {
                    paint.setTextSize(40 * density);
                    paint.setAlpha(loadingAlpha);
                    canvas.drawText(value + "", viewWidth / 2, viewHeight / 2 + 15 * density, paint);
                }
            }

            // 未达到目标值时继续增长动画，否则进入结束阶段
            if ((new BigDecimal(animatedTotal)).compareTo((new BigDecimal(totalValue))) < 0) {

                growHandler.sendEmptyMessageDelayed(0, 0);
            } else {

                doneHandler.sendEmptyMessageDelayed(0, 0);
            }
        }
    }
}
