/*
 * Handles touches on the expanded purse page's scroll view to snap between the main content and
 * the lower guarantee section, noneView. While login is needed it swallows every touch, and while
 * the page is not expanded it lets touches pass through. On release with the guarantee section
 * visible, it compares the section's distance from the viewport top with one fifth of pageState,
 * together with the drag direction, to choose where to scroll. Every other event goes to the
 * scroll view's own onTouchEvent.
 */
package com.brimelix.app.activity.detail;

import android.view.MotionEvent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class GuaranteeTouchListener implements View.OnTouchListener {
    final PurseFragment owner;
    /**
     * Y of the last ACTION_DOWN, compared with the release Y to tell the drag direction.
     */
    float downY = 0;
    int downAction = 0;

    GuaranteeTouchListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!BrimelixApplication.needsLogin()) {
            if (!owner.expanded) {
                return false;
            } else {
                // Pull-to-refresh stays enabled only while the guarantee section is hidden.
                owner.scrollView.setFreshOpen(
                        owner.noneView.getVisibility() == View.VISIBLE ? false : true);
            }
        } else {
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        boolean result = true;

        if (event.getAction() == MotionEvent.ACTION_UP
                && owner.noneView.getVisibility() == View.VISIBLE) {
            // Distance from the top of the viewport down to the top edge of the guarantee section.
            int visibleHeight = owner.noneView.getTop() - owner.scrollView.getScrollY();
            float upY = event.getY();
            if (visibleHeight > 0) {
                if (upY <= downY) {
                    // Upward drag, with pageState 1000: if the section top is 850 px down, 1000 -
                    // 850 = 150 is under 200, so the view snaps back to the end of the content; if
                    // it is 500 px down, the view scrolls onto the section.
                    if (owner.pageState - visibleHeight < owner.pageState / 5) {
                        owner.scrollView.smoothScrollTo(0, owner.noneView.getTop()
                                - owner.scrollView.getHeight());
                        owner.handler.removeMessages(96);
                        owner.handler.sendEmptyMessageDelayed(96, 200);
                    } else {
                        owner.scrollView.smoothScrollTo(0, owner.noneView.getTop());
                        AnalyticsHelper.onEvent(owner.activity, "purse_Guarantee");
                    }
                } else {
                    // Downward drag: the view moves to the section only if its top is within
                    // pageState/5 - 4 px of the viewport top; otherwise it returns to the content,
                    // resets the hint text and rotates the arrow down once.
                    if (visibleHeight < owner.pageState / 5 - 4) {
                        owner.scrollView.smoothScrollTo(0, owner.noneView.getTop());
                    } else {
                        owner.scrollView.smoothScrollTo(0, owner.noneView.getTop()
                                - owner.scrollView.getHeight());
                        owner.dragHint.setText("继续拖动，查看安全保障");
                        if (!owner.dragHintShown) {
                            owner.rotateArrow.startAnimation(owner.rotateDown);
                            owner.dragHintShown = true;
                        }
                    }
                }
            }
        } else {
            result = owner.scrollView.onTouchEvent(event);
        }
        return result;
    }
}
