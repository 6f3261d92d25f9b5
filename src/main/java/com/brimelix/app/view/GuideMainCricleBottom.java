/*
 * Draws a translucent dark overlay with a hole cut out whose shape depends on status. On the first
 * onDraw, the mask is built once into a bitmap at the view's current size and then reused on every
 * later draw. setStatus must therefore come before the first draw, because later changes are never
 * rendered: initialized stays true and setStatus does not invalidate.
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

import com.brimelix.app.application.BrimelixApplication;

public class GuideMainCricleBottom extends View {

    private boolean initialized = false;
    /**
     * Picks the hole: 17 and 20 are inset rounded rectangles, 18 is a notched path, 19 is a circle
     * on the bottom edge and 16 is a centred circle. Any other value leaves the overlay whole.
     */
    private int status ;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Paint paint;
    private float scale;

    public GuideMainCricleBottom(Context context) {
        super(context);
        scale = BrimelixApplication.getDensity();
    }

    public GuideMainCricleBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = BrimelixApplication.getDensity();
    }

    public GuideMainCricleBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scale = BrimelixApplication.getDensity();
    }

    private void prepareBitmap() {
        if (!initialized) {
            paint = new Paint();
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            // The blur softens the hole's edge. DST_OUT erases the overlay wherever the paint
            // lands.
            paint.setMaskFilter(new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            // The bitmap is fixed at the size the view has at its first draw, which must be
            // nonzero.
            bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
            bitmapCanvas = new Canvas(bitmap);
            bitmapCanvas.drawColor(0x00000000);
            bitmapCanvas.drawColor(Color.parseColor("#bd000000")); // 半透明遮罩层

            // 按状态在遮罩上挖出透明区域
            switch (status){
                case 17:
                    bitmapCanvas.drawRoundRect(new RectF(12 * scale, 8 * scale, this.getWidth() - 14 * scale, this.getHeight() - 10* scale),26*scale,24*scale,paint);
                    break;
                case 20:
                    bitmapCanvas.drawRoundRect(new RectF(8 * scale, 3 * scale, this.getWidth() - 8 * scale, this.getHeight() - 3 * scale),31*scale,28*scale,paint);
                    break;
                case 18:
                    // This shape is drawn without blur. It is a rectangle inset 7dp from each
                    // side, whose sides bow inward in half-circles between 65dp and 81dp.
                    paint.setMaskFilter(null);
                    Path path = new Path();
                    path.moveTo(7 * scale, 0);
                    path.lineTo(this.getWidth() - 7 * scale, 0);
                    path.lineTo(this.getWidth() - 7 * scale, 65 * scale);
                    path.arcTo(new RectF(this.getWidth() - 15 * scale, 65 * scale, this.getWidth(), 81 * scale), -90, -180);
                    path.lineTo(this.getWidth() - 7 * scale, 81 * scale);
                    path.lineTo(this.getWidth() - 7 * scale, this.getHeight());
                    path.lineTo(7 * scale, this.getHeight());
                    path.lineTo(7 * scale, 81 * scale);
                    path.arcTo(new RectF(0, 65 * scale, 15 * scale, 81 * scale), 90, -180);
                    path.lineTo(7 * scale, 65 * scale);
                    path.close();
                    bitmapCanvas.drawPath(path, paint);
                    break;
                case 19:
                    // Centre x is 3/8 of the width by integer division, so a width of 800 gives
                    // 300. The radius subtracts 8 raw pixels, not scaled ones.
                    bitmapCanvas.drawCircle(
                            this.getWidth() / 4 + (this.getWidth() / 4) / 2,
                            this.getHeight(),
                            this.getHeight() - 8, paint);
                    break;
                case 16:
                    bitmapCanvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2,
                            this.getHeight() / 2 - 8, paint);
            }
            initialized = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        prepareBitmap();
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
