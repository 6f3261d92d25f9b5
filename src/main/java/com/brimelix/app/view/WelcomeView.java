/*
 * Renders its image drawable into an offscreen bitmap and cuts a transparent circle through it
 * whose radius scales with progress. A 200 ms linear ValueAnimator from 0 to 1 is built in init
 * and given update and end listener objects that receive this view; startAnimation launches it
 * after a delay. On the first draw onDraw sizes the bitmap. Every frame it clears the bitmap,
 * repaints the drawable, cuts the circle and copies the result to the screen canvas.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.LogUtil;

public class WelcomeView extends ImageView {
    private Canvas canvas;

    private Paint paint;
    private Bitmap bitmap;
    private ValueAnimator animator;
    private Drawable drawable;
    WelcomeAnimListener listener;

    float progress = 0;
    /**
     * Vertical shift of the circle centre above the view's middle: 40 scaled by
     * BrimelixApplication.D().
     */
    private float circleOffset = 40 * BrimelixApplication.D();
    private int viewHeight = 0;
    private int viewWidth = 0;

    public WelcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WelcomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public WelcomeView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null)
            drawable = getDrawable();
        // viewHeight doubles as a once-only flag: the offscreen bitmap and its canvas are created
        // on the first draw with the size the view has then, and reused afterwards.
        if (viewHeight == 0) {
            viewHeight = getHeight();
            viewWidth = getWidth();
            bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
            this.canvas = new Canvas(bitmap);
            LogUtil.log((drawable != null ? drawable.getIntrinsicWidth() : 0) + "[]" + viewWidth);
        }
        if (bitmap != null) {
            // CLEAR wipes the whole bitmap to transparent so each frame starts empty before the
            // drawable is repainted.
            this.canvas.drawColor(Color.WHITE, Mode.CLEAR);
            if (drawable != null) {
                drawable.setBounds(0, 0, viewWidth, viewHeight);
                // The circle drawn next has radius progress * height / 1.5, e.g. height 900 at
                // progress 0.5 gives 300 px.
                drawable.draw(this.canvas);
                // cut a growing transparent circle out of the image
                this.canvas.drawCircle(viewWidth / 2, viewHeight / 2 - circleOffset, (progress * viewHeight) / 1.5f, paint);
            }
            // The bitmap is copied rather than the drawable itself, so the cut-out hole shows
            // whatever lies behind the view.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.TRANSPARENT);
        // SRC_OUT with a fully transparent source leaves zero alpha wherever the circle covers, so
        // the circle erases pixels instead of painting over them.
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_OUT));
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new WelcomeUpdateListener(this));
        animator.addListener(new WelcomeAnimatorListener(this));

    }

    public void setWelcomeAnimListener(WelcomeAnimListener listener) {
        this.listener = listener;
    }

    /**
     * The argument becomes the start delay in milliseconds; the run length stays 200 ms. If the
     * animator is already running, the delay is still updated but no restart happens.
     */
    public void startAnimation(int duration) {
        if (animator != null)
            animator.setStartDelay(duration);
        if (animator != null && !animator.isRunning())
            animator.start();

    }

}
