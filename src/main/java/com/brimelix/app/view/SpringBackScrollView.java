/*
 * Adds pull-to-refresh to a ScrollView. attachHead inserts a header as the content's first child,
 * and headOffsetY holds its position, from -headHeight (hidden) up to 0 (fully shown). A downward
 * drag from the top moves the header at half the finger's distance. On release the view either
 * starts a refresh, holding the header half shown, or slides the header back. setEndFresh ends the
 * refresh and posts a runnable.
 */
package com.brimelix.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.application.BrimelixApplication;

public class SpringBackScrollView extends ScrollView {

    private OnBoundsChangedListener scrollByListener;

    private int overScrollOffset;
    private float touchDownY;
    private ViewGroup contentView;
    private boolean freshEnabled = false;
    private boolean pulling = false;
    private boolean refreshing = false;
    RefreshHeader headView;
    int headHeight;
    int headOffsetY;
    private Context context;

    public SpringBackScrollView(Context cotext) {
        super(cotext);
        initHead(cotext);
    }

    public SpringBackScrollView(Context context, AttributeSet attributes) {
        super(context, attributes);
        initHead(context);
    }

    public SpringBackScrollView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        initHead(context);
    }

    private void initHead(Context context) {
        this.context = context;
        headView = new RefreshHeader(context);
        // Density times 0 makes this 0, so overScrollBy allows no vertical over-scroll.
        overScrollOffset = (int) (BrimelixApplication.getDensity() * 0.0F);
    }

    final void hideHead() {
        // ValueAnimator needs API 11, so older systems jump straight to the hidden position. On
        // newer ones the update listener receives each value during the 200 ms slide.
        if (Build.VERSION.SDK_INT > 10) {
            ValueAnimator anim = ValueAnimator.ofInt(headOffsetY, -headHeight);
            anim.setDuration(200L);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addUpdateListener(new SpringBackUpdateListener1(this));
            anim.start();
        } else {
            headOffsetY = -headHeight;
            headView.updatePosition(headOffsetY);
        }
    }

    /**
     * Moves the header to half hidden, where it stays while the refresh runs.
     */
    private void holdHead() {
        if (Build.VERSION.SDK_INT > 10) {
            ValueAnimator mAnimator = ValueAnimator.ofInt(headOffsetY, -headHeight / 2);
            mAnimator.setDuration(200);
            mAnimator.setInterpolator(new AccelerateInterpolator());
            mAnimator.addUpdateListener(new SpringBackUpdateListener2(this));
            mAnimator.start();
        } else {
            headOffsetY = -headHeight / 2;
            headView.updatePosition(headOffsetY);
        }
    }

    /**
     * The first child must be a ViewGroup or the cast fails; with no children nothing happens. The
     * header starts fully hidden, and pulling is enabled.
     */
    public void attachHead() {
        if (getChildCount() > 0) {
            contentView = (ViewGroup) getChildAt(0);
            if (contentView != null && headView != null) {
                contentView.addView(headView.getView(), 0);
                headHeight = headView.getHeaderHeight();
                headOffsetY = headHeight * -1;
                headView.updatePosition(headOffsetY);
                freshEnabled = true;
            }
        }
    }

    public void setHeadLoading(boolean flag) {
        headView.setHomeShadow(flag);
    }

    public void startRefresh() {
        refreshing = true;
        holdHead();
        headView.startRefresh();
    }

    /**
     * Scrolls to the top. When animation is available, pulling is enabled and no refresh is
     * running, it also animates the header from hidden to half shown, with an end listener
     * attached.
     */
    public void settleHead() {
        scrollTo(0, 0);
        if (Build.VERSION.SDK_INT > 10
                && freshEnabled
                && !headView.isRefreshing()) {
            int from = -headHeight;
            ValueAnimator anim = ValueAnimator.ofInt(from, -headHeight / 2);
            anim.setDuration(200L);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addUpdateListener(new SpringBackUpdateListener3(this));
            anim.addListener(new SpringBackEndListener(this));
            anim.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        // Until the header is attached, or while a refresh runs, touches get plain scrolling.
        if (!freshEnabled || refreshing)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            default:
                break;
            case MotionEvent.ACTION_DOWN:
                // Clears the start point; the real start is taken on the first move made while the
                // view is scrolled to the top.
                touchDownY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!headView.isRefreshing()) {
                    if (getScrollY() <= 0 && !pulling) {
                        touchDownY = event.getY();
                        pulling = true;
                    }
                    if (pulling) {
                        float f = event.getY();
                        if (f > touchDownY) {
                            // The header follows half the drag. With headHeight 100, a 120-pixel
                            // drag gives -40, and a drag of 200 pixels or more gives 0. Returning
                            // here keeps the content from scrolling while the header is pulled.
                            headOffsetY = ((int) (f - touchDownY)) / 2 - headHeight;
                            if (headOffsetY > 0)
                                headOffsetY = 0;
                            headView.updatePosition(headOffsetY);
                            return flag;
                        } else {
                            // A drag back to or above the start hides the header and lets the
                            // ScrollView scroll normally.
                            headOffsetY = -headHeight;
                            headView.updatePosition(-headHeight);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    // Release starts a refresh only if the header reports it is ready; otherwise
                    // the header slides back.
                    if (headView.isReleaseReady())
                        startRefresh();
                    else
                        hideHead();
                }
                break;
        }
        flag = super.onTouchEvent(event);
        return flag;
    }

    @Override
    protected boolean overScrollBy(int i, int j, int k, int l, int i1,
                                   int j1, int k1, int l1, boolean flag) {
        // The listener sees the raw arguments, while the base call gets overScrollOffset as its
        // vertical over-scroll limit.
        if (scrollByListener != null)
            scrollByListener.onBoundsChanged(i, j, k, l, i1, j1, k1, l1, flag);
        return super.overScrollBy(i, j, k, l, i1, j1, k1,
                overScrollOffset, flag);
    }

    public void setEndFresh(boolean flag) {
        // A short failure toast appears only when a refresh was running and a user is logged in.
        // The runnable is posted after 500 ms on success, or at once on failure.
        if (refreshing && !flag && context != null && BrimelixApplication.isLoggedIn())
            Toast.makeText(context, context.getString(R.string.head_fresh_fail), 0).show();
        refreshing = false;
        headView.finishRefresh(flag);
        postDelayed(new SpringBackRunnable(this), flag ? 500L : 0L);
    }

    public void setFresh(RefreshListener listener) {
        headView.setRefreshListener(listener);
    }

    public void setFreshOpen(boolean flag) {
        freshEnabled = flag;
    }

    public void setHeadBackgroundColor(int i) {
        headView.setHeaderBackground(i);
    }

    public void setHeadTextColor(int i) {
        headView.setTitleColor(i);
    }

    public void setScrollByListener(OnBoundsChangedListener listener) {
        scrollByListener = listener;
    }

    public void initHead() { attachHead(); }
    public void setHeadEnabled(boolean flag) { setFreshOpen(flag); }
}
