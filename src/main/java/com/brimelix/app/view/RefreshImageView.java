/*
 * Draws a pull-to-refresh indicator whose look follows scaleHeight, the pull distance given to
 * setScaleHeight, which also triggers a redraw. Below one unit (6 dp) of pull, only the two shadow
 * layers are drawn, squashed into the pulled height and fading in. Past one unit, a coin image
 * scaled to the view width is revealed from the top while the shadow slides down and, later,
 * narrows. onDraw loads the bitmaps lazily and draws the back shadow, then the clipped coin, then
 * the front shadow, so the front layer covers the coin.
 */
package com.brimelix.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

/**
 * 跟随手势下拉的硬币和阴影控件
 */
public class RefreshImageView extends ImageView {

    private Paint paint;                // 绘图笔

    private final int baseSize = 16;    // 基准尺寸
    private final int maxSize = 32;     // 允许的最大尺寸

    private int scaleHeight = 0;        // 下拉高度
    private float unit;                 // 跟随屏幕分辨率的单位

    private Matrix matrix;               // 硬币Matrix
    private float shadowScale = 1.5f;    // 副影子长宽

    private Bitmap coinBitmap = null;    // 硬币图片
    private Bitmap bigShadowBack = null; // 主影子背面图
    private Bitmap bigShadowPre = null;  // 主影子正面图

    public RefreshImageView(Context context) {

        super(context);
        paint = new Paint();
        unit = 6 * BrimelixApplication.getDensity();
    }

    public RefreshImageView(Context context, AttributeSet attrs) {

        super(context, attrs);
        paint = new Paint();
        unit = 6 * BrimelixApplication.getDensity();
    }

    public RefreshImageView(Context context, AttributeSet attrs, int type) {

        super(context, attrs, type);

        paint = new Paint();
        unit = 6 * BrimelixApplication.getDensity();
    }

    /**
     * Loads each bitmap only while it is still null, so each loads once even though onDraw calls
     * this every frame. The coin scale uses getWidth(), so the view must be laid out first.
     */
    private void loadBitmaps() {

        if (coinBitmap == null) {

            coinBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.refresh_img_coin)).getBitmap();

            float scale = (float)getWidth() / coinBitmap.getWidth();

            matrix = new Matrix();
            matrix.postScale(scale, scale);
        }
        if (bigShadowBack == null) {

            bigShadowBack = ((BitmapDrawable)getResources().getDrawable(R.drawable.refresh_img_bigshadow_back_gray)).getBitmap();
        }
        if (bigShadowPre == null) {

            bigShadowPre = ((BitmapDrawable)getResources().getDrawable(R.drawable.refresh_img_bigshadow_pre_gray)).getBitmap();
        }
    }

    public int getScaleHeight()
    {
        return scaleHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        loadBitmaps();

        if (scaleHeight < unit)         // 还没到允许的最小范围 显示全部本体，半透明
        {
            // Alpha grows linearly to 128 across the first unit: with unit 12 (density 2), a pull
            // of 6 gives 64.
            paint.setAlpha(((int)(128 * scaleHeight / unit)));
            canvas.drawBitmap(bigShadowBack, null, new RectF(0, 0, getWidth(), scaleHeight), paint);
            canvas.drawBitmap(bigShadowPre, null, new RectF(0, 0, getWidth(), scaleHeight), paint);
        }
        else {

            // offset is the pull beyond the first unit, capped at the view width. Alpha reaches
            // 255 at half the width, since 128*(1+1) = 256 is clamped.
            float offset = Math.min(getWidth(), scaleHeight - unit);  // 显示的下拉距离
            paint.setAlpha((int) Math.min(128 * (1.0f + (2 * offset / getWidth())), 255));
            if (offset > getWidth() / 2)                                                        // 大于控件宽度一半 按比例收窄阴影
            {
                // With r = offsetRatio the rect spans (r-0.5)*w/2 to (1-(r-0.5)/2)*w. At r = 0.5
                // this is the full width, matching the else branch; at the 0.75 cap it narrows to
                // 0.125w to 0.875w.
                float offsetRatio = Math.min(0.75f, offset / (float) getWidth());
                canvas.drawBitmap(bigShadowBack, null, new RectF((1.0f + offsetRatio - shadowScale) * getWidth() / 2,
                        offset,
                        (1 - (offsetRatio + 1.0f - shadowScale) / 2) * getWidth(),
                        offset + unit), paint);
            } else {

                canvas.drawBitmap(bigShadowBack, null, new RectF(0, offset, getWidth(), offset + unit), paint);
            }
            // save and restore keep the translate and clip off the front shadow. The clip height
            // scaleHeight - unit, in translated coordinates, shows more of the coin as the pull
            // grows.
            canvas.save();
            canvas.translate(0, unit / 2);
            canvas.clipRect(new RectF(0, 0, getWidth(), scaleHeight - unit));
            if (coinBitmap != null) {
                canvas.drawBitmap(coinBitmap, matrix, null);
            }
            canvas.restore();

            if (offset > getWidth() / 2)                                                        // 大于控件宽度一半 显示于硬币之上
            {
                float offsetRatio = Math.min(0.75f, offset / (float) getWidth());
                canvas.drawBitmap(bigShadowPre, null, new RectF((1.0f + offsetRatio - shadowScale) * getWidth() / 2,
                        offset,
                        (1 - (offsetRatio + 1.0f - shadowScale) / 2) * getWidth(),
                        offset + unit), paint);
            } else {

                canvas.drawBitmap(bigShadowPre, null, new RectF(0, offset, getWidth(), offset + unit), paint);
            }
        }
    }

    public void setScaleHeight(int height) {

        scaleHeight = height;
        // postInvalidate queues the redraw, so this may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }
}
