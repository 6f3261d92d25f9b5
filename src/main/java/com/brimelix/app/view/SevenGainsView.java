/*
 * Draws a seven-day line chart of daily amounts. setDailyIncomeList fills the day labels, value
 * strings and heights. onDraw paints a grid, then the line and the filled area revealed from the
 * left up to the fraction progress, then a dot riding the curve at that edge. Once the reveal
 * passes the last point it adds a bubble with the newest value. restart posts message 0x10, and
 * startFreshIfPositive can schedule it again after the line is fully shown.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.MoneyItem;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SevenGainsView extends View {

    private Paint bubblePaint;
    private Paint dotPaint;
    private Paint valuePaint;

    private List dailyIncomes;

    private Path fillPath;

    //回调
    SevenGainsCallback endFreshListener;

    private boolean initialized = false;

    private float columnWidth;
    private Paint gridPaint;
    private Paint labelPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private int viewHeight;
    private int viewWidth;
    private String labels[];
    /**
     * Each column's height as a fraction of the largest amount, with the newest at index 6. A
     * point is drawn at ratio times ratioScale of the plot height.
     */
    private float ratios[];
    private Path path;
    /**
     * Fraction of the view width that is revealed, from 0 to 1; onDraw clips the line and fill to
     * width times this value.
     */
    float progress;
    float animProgress;
    private String values[];
    private float ratioScale;
    private static final int refreshMessage = 0x10;
    Handler handler;
    private float scale;
    private int leftPadding;
    private int topPadding;
    private int labelHeight;
    private int rightPadding;
    /**
     * Stays true until startFreshIfPositive runs once after the reveal reaches the last point;
     * restart sets it again.
     */
    private boolean animating;

    public SevenGainsView(Context context) {
        super(context);
        // Sizes are in half-density units. With density 2, scale is 1, giving label height 24,
        // right padding 42, left padding 14 and top padding 32 pixels. initPaints later replaces
        // labelHeight with a value measured from the font.
        scale = BrimelixApplication.getDensity() / 2.0F;
        labelHeight = (int) (24 * scale);
        rightPadding = (int) (42 * scale);
        leftPadding = (int) (14 * scale);
        topPadding = (int) (32 * scale);
        ratios = new float[]{
                0, 0, 0, 0, 0, 0, 0
        };
        path = new Path();
        labels = new String[]{
                "", "", "", "", "", "", ""
        };
        values = new String[]{
                "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0"
        };
        // Fills the labels right to left with the day of month for today and the six days before;
        // fields 5 and 6 are Calendar.DAY_OF_MONTH and DAY_OF_YEAR. Rolling the day of year wraps
        // within the year, but the day-of-month label still comes out right: January 1 is followed
        // by 31.
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            labels[6 - i] = cal.get(5) + "";
            cal.roll(6, -1);
        }
        dailyIncomes = new ArrayList();
        progress = 0.0F;
        animProgress = 0.0F;
        // Sets how high the largest amount reaches. With density 3, scale is 1.5, so ratioScale is
        // 0.65 + 0.0375 = 0.6875 and the largest amount reaches 68.75% of the plot height.
        ratioScale = 0.65F + scale * 0.025F;
        animating = true;
        handler = new SevenGainsHandler(this);
    }

    public SevenGainsView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        scale = BrimelixApplication.getDensity() / 2.0F;
        labelHeight = (int) (24 * scale);
        rightPadding = (int) (42 * scale);
        leftPadding = (int) (14 * scale);
        topPadding = (int) (32 * scale);
        ratios = new float[]{
                0, 0, 0, 0, 0, 0, 0
        };
        path = new Path();
        labels = new String[]{
                "", "", "", "", "", "", ""
        };
        values = new String[]{
                "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0"
        };
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            labels[6 - i] = cal.get(5) + "";
            cal.roll(6, -1);
        }
        dailyIncomes = new ArrayList();
        progress = 0;
        animProgress = 0.0F;
        ratioScale = 0.65F + scale * 0.025F;
        animating = true;
        handler = new SevenGainsHandler(this);
    }

    public SevenGainsView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        scale = BrimelixApplication.getDensity() / 2.0F;
        labelHeight = (int) (24 * scale);
        rightPadding = (int) (42 * scale);
        leftPadding = (int) (14 * scale);
        topPadding = (int) (32 * scale);
        ratios = new float[]{
                0, 0, 0, 0, 0, 0, 0
        };
        path = new Path();
        labels = new String[]{
                "", "", "", "", "", "", ""
        };
        values = new String[]{
                "0.0", "0.0", "0.0", "0.0", "0.0", "0.0", "0.0"
        };
        Calendar cal = Calendar.getInstance();
        for (int j = 0; j < 7; j++) {
            labels[6 - j] = cal.get(5) + "";
            cal.roll(6, -1);
        }
        dailyIncomes = new ArrayList();
        progress = 0.0F;
        animProgress = 0.0F;
        ratioScale = 0.65F + scale * 0.025F;
        animating = true;
        handler = new SevenGainsHandler(this);

    }

    /**
     * Maps an x offset from the first point to the curve's y, measured below topPadding, by linear
     * interpolation between the two neighbouring points. With columnWidth 100 and f 150, i is 1
     * and the result lies halfway between points 1 and 2. At column 6 the last point is used
     * alone. Before sizes are known, or outside columns 0 to 6, the result is 0.
     */
    private float curveYAt(float f) {
        if (columnWidth <= 0.0F) {
            return 0.0F;
        }
        int i = (int) (f / columnWidth);
        float f1 = 0.0F;
        if (i >= 0 && i <= 6) {
            float f2 = columnWidth * i;
            float f3 = columnWidth * (i + 1);
            f1 = (viewHeight - topPadding - labelHeight) * (1.0F - ratios[i] * ratioScale);
            if (i != 6)
                f1 = f1 + ((1.0F - ratios[i + 1] * ratioScale) * (float) (viewHeight - topPadding - labelHeight) - f1)
                        * ((f - f2) / (f3 - f2));
        }
        return f1;
    }

    /**
     * Runs once, on the first draw, so the width, height and column width measured then are kept
     * even if the view is later resized. Seven points leave six gaps, hence the division by 6.
     */
    private void initPaints() {
        if (!initialized) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            columnWidth = (viewWidth - leftPadding - rightPadding) / 6F;
            gridPaint = new Paint();
            gridPaint.setColor(Color.parseColor("#eaeaea"));
            gridPaint.setStyle(android.graphics.Paint.Style.FILL_AND_STROKE);
            gridPaint.setStrokeWidth(1.0F);
            labelPaint = new Paint();
            labelPaint.setColor(Color.parseColor("#a5a5a5"));
            labelPaint.setTextSize(20.0F * scale);
            labelPaint.setAntiAlias(true);
            labelPaint.setTextAlign(android.graphics.Paint.Align.CENTER);
            // The label band is the font height plus 36 scaled pixels; the grid and the plot area
            // end above it.
            labelHeight = (int) ((labelPaint.getFontMetrics().bottom - labelPaint.getFontMetrics().top) + 36 * scale);
            linePaint = new Paint();
            linePaint.setColor(Color.parseColor("#f95c06"));
            linePaint.setStyle(android.graphics.Paint.Style.STROKE);
            linePaint.setAntiAlias(true);
            linePaint.setStrokeWidth(2 * scale);
            linePaint.setPathEffect(new CornerPathEffect(4.0F));
            linePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
            dotPaint = new Paint(linePaint);
            dotPaint.setStyle(android.graphics.Paint.Style.FILL);
            dotPaint.setColor(-1);
            bubblePaint = new Paint(dotPaint);
            bubblePaint.setColor(Color.parseColor("#f95c06"));
            fillPaint = new Paint();
            fillPaint.setColor(Color.parseColor("#ff973a"));
            fillPaint.setStyle(android.graphics.Paint.Style.FILL);
            fillPaint.setAlpha(126);
            fillPaint.setAntiAlias(true);
            valuePaint = new Paint();
            valuePaint.setColor(-1);
            valuePaint.setTextSize(10F * scale);
            initialized = true;
        }
    }

    /**
     * Acts once per reveal. If the newest value, with commas removed, is zero or less, it stops
     * and calls onReset(false). Otherwise, or if the text cannot be parsed, it calls
     * onReset(true), replaces any queued 0x10 with one delayed 800 ms, and returns true so onDraw
     * skips the bubble for that frame. For example, "1,234.50" parses to 1234.5 and takes the
     * second path.
     */
    private boolean startFreshIfPositive() {
        boolean flag = false;
        if (animating) {
            try {
                if (Double.valueOf(values[6].replaceAll(",", "").trim()).doubleValue() <= 0.0D) {
                    animating = false;
                    if (endFreshListener != null)
                        endFreshListener.onReset(false);
                    return flag;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.removeMessages(0x10);
            if (endFreshListener != null)
                endFreshListener.onReset(true);
            handler.sendEmptyMessageDelayed(0x10, 0x320L);
            animating = false;
            flag = true;
        }
        return flag;
    }

    /**
     * Replaces any queued refresh message with an immediate one and re-arms startFreshIfPositive.
     * Only animProgress is zeroed here; progress is left unchanged.
     */
    public void restart() {
        handler.removeMessages(refreshMessage);
        animProgress = 0.0F;
        animating = true;
        handler.sendEmptyMessage(refreshMessage);
    }

    /**
     * Jumps straight to the fully drawn chart. Clearing animating means the bubble is drawn
     * without the delayed callback.
     */
    public void showFull() {
        animating = false;
        progress = 1.0F;
        postInvalidate();
    }

    /**
     * With progress 0 the clip is empty and the dot test fails, so only the grid and labels stay.
     */
    public void reset() {
        animating = false;
        progress = 0.0F;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initPaints();
        path.reset();
        canvas.drawColor(-1);
        for (int k = 0; k < 7; k++) {
            float l = (viewWidth - rightPadding - leftPadding) / 6f * k + leftPadding;
            canvas.drawLine(l, topPadding, l, viewHeight - labelHeight, gridPaint);
            canvas.drawText(labels[k], l, viewHeight - labelHeight / 2, labelPaint);
        }

        canvas.save();
        float ff = viewWidth;
        // Only the part left of width times progress keeps the line and fill. Save and restore
        // keep the dot and bubble outside this clip.
        canvas.clipRect(new RectF(0F, 0F, ff * progress, viewHeight));
        for (int i = 0; i < 7; i++) {
            float f2 = leftPadding + (viewWidth - rightPadding - leftPadding) / 6F * i;
            if (i == 0)
                path.moveTo(f2, topPadding + (viewHeight - topPadding - labelHeight)
                        * (1.0F - ratios[i] * ratioScale));
            else if (i == 6) {
                path.lineTo(f2, topPadding + (viewHeight - topPadding - labelHeight)
                        * (1.0F - ratios[i] * ratioScale));
                // At the last point the line is copied and closed down to the baseline and back to
                // the first column, which gives the filled area under the curve.
                fillPath = new Path(path);
                fillPath.lineTo(f2, viewHeight - labelHeight);
                fillPath.lineTo(leftPadding, viewHeight - labelHeight);
                canvas.drawPath(path, linePaint);
                canvas.drawPath(fillPath, fillPaint);
            } else
                path.lineTo(f2, topPadding + (viewHeight - topPadding - labelHeight)
                        * (1.0F - ratios[i] * ratioScale));
        }

        canvas.restore();
        // Dot position as an offset from the first point. The dot appears only once the reveal
        // edge is one left padding past the first point, and its position is clamped at the last
        // point.
        float f4 = ff * progress - leftPadding;
        if (f4 >= leftPadding) {
            if (f4 >= viewWidth - leftPadding - rightPadding)
                f4 = (viewWidth - leftPadding) - rightPadding;
            canvas.drawCircle(leftPadding + f4, topPadding + curveYAt(f4), 6F * scale, dotPaint);
            // The ring is drawn with the shared line paint at double width. The width is then put
            // back, so the next frame's line keeps its 2 scaled pixels.
            linePaint.setStrokeWidth(4F * scale);
            canvas.drawCircle(leftPadding + f4, topPadding + curveYAt(f4), 6F * scale, linePaint);
            linePaint.setStrokeWidth(2F * scale);
        }
        // The bubble is drawn once the reveal passes the last point, and only on frames where
        // startFreshIfPositive returns false.
        if (ff * progress >= viewWidth - rightPadding && !startFreshIfPositive()) {
            canvas.save();
            // Growth factor across the right padding, capped at 1. With rightPadding 42 and the
            // edge 21 pixels past the last point, f6 is 0.5 and the text size is 12 scaled pixels.
            float f6 = (ff * progress - (viewWidth - rightPadding)) / rightPadding;
            if (f6 >= 1.0F)
                f6 = 1.0F;
            float f7 = 12F * 3F * scale;
            valuePaint.setTextSize(24F * f6 * scale);
            float f8 = valuePaint.measureText(values[6], 0, values[6].length());
            android.graphics.Paint.FontMetrics fontmetrics = valuePaint.getFontMetrics();
            Path path1 = new Path();
            // The pointer's tip sits 8 scaled pixels above the last point. A triangle 12 wide and
            // 9 tall rises from the tip, and the rounded box rests on it.
            float f9 = (topPadding + (viewHeight - topPadding - labelHeight)
                    * (1.0F - ratios[6] * ratioScale)) - 8F * scale;
            path1.moveTo(viewWidth - rightPadding, f9);
            path1.lineTo(viewWidth - rightPadding + 6F * scale, f9 - 9F * scale);
            path1.lineTo(viewWidth - rightPadding - 6F * scale, f9 - 9F * scale);
            path1.close();
            canvas.drawPath(path1, bubblePaint);
            float f10;
            // If half the box plus 7 scaled pixels would overflow the right padding, the box is
            // pulled in near the view's right edge; otherwise it is centred on the last point.
            if (f8 * f6 / 2.0F + 4F * scale + 3F * scale > rightPadding)
                f10 = (viewWidth - f8) - 6F * scale - 3F * scale;
            else
                f10 = (viewWidth - rightPadding - (f8 * f6) / 2.0F) - 3F * scale;
            canvas.drawRoundRect(new RectF(f10, f9 - 8F * scale - f7 * f6, f10 + f8 * f6 + 6F * scale, f9
                    - 8F * scale), 10F, 10F, bubblePaint);
            canvas.drawText(values[6], f10 + 3F * scale, (f9 - 8F * scale)
                    - (f7 - (fontmetrics.bottom - fontmetrics.top)) / 2.0F - fontmetrics.descent, valuePaint);
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    /**
     * Reads at most seven items, placing item i in column 6 - i, so a newest-first list puts the
     * newest day on the right. A null item keeps its column's old label and value text; a NaN
     * amount keeps only the old value text. Both get height 0, as do columns past the end of the
     * list. Nothing is redrawn here.
     */
    public void setDailyIncomeList(List list) {
        try {
            dailyIncomes = new ArrayList(list);
            float tmp[] = new float[7];
            float inputX = 0.0F;
            int i = 0;
            do {
                if (i >= list.size() || i > 6)
                    break;
                MoneyItem item = (MoneyItem) dailyIncomes.get(i);
                if (item != null) {
                    labels[6 - i] = Utils.getDayOfMonth(item.getLabel());
                    if (!Double.isNaN(item.getAmount())) {
                        values[6 - i] = Utils.formatMoney(item.getAmount()) + "";
                        tmp[6 - i] = (float) item.getAmount();
                    }
                    // inputX starts at 0 and tracks the largest amount seen, so only a positive
                    // amount can set the scale.
                    if (tmp[6 - i] > inputX) {
                        inputX = tmp[6 - i];
                    }
                }
                i++;
            } while (true);
            // Example: amounts 2, 4 and 1 give heights 0.5, 1 and 0.25. If no amount is positive,
            // all heights become zero.
            if (inputX > 0.0F) {
                for (int tmpI = 0; tmpI < 7; tmpI++) {
                    ratios[tmpI] = tmp[tmpI] / inputX;
                }
            } else {
                for (int tmpI = 0; tmpI < 7; tmpI++) {
                    ratios[tmpI] = 0.0F;
                }
            }
        } catch (Exception e) {
            // A failure, such as an item that is not a MoneyItem, is only logged. Labels and
            // values written so far stay, while ratios, set only after the loop, keep their
            // previous contents.
            e.printStackTrace();
        }
    }

    public void setEndFreshListener(SevenGainsCallback end) {
        endFreshListener = end;
    }
}
