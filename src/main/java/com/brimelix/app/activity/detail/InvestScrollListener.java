/*
 * Fades or slides the floating bar as the list scrolls, but only while banners are shown. On API
 * 11 and later the bar's alpha follows how far the notice bar has moved toward the top; below that
 * the fragment's animations slide the bar in or out.
 */
package com.brimelix.app.activity.detail;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

class InvestScrollListener implements AbsListView.OnScrollListener {
    final InvestListFragment owner;
    InvestScrollListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!owner.hasBanner) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 11) {
            int[] location = new int[2];
            owner.noticeBar.getLocationInWindow(location);

            float curY = location[1] < 0 ? 0 : location[1];

            if (firstVisibleItem > 0) {
                // Keeping the largest y seen, and at least 1, means the division below is never by
                // zero once the list has scrolled.
                owner.noticeTopY = (int) Math.max(1, Math.max(owner.noticeTopY, curY));
            }

            // Example: with noticeTopY 400 and curY 200 the ratio is 0.5, so for a first visible
            // item of 1 or 2 the bar's alpha is 1 - 0.5 = 0.5.
            float ratio = Math.min(1.0f, curY / owner.noticeTopY);
            float alpha;
            if (firstVisibleItem == 0) {
                alpha = 1.0f;
            } else if (firstVisibleItem > 2) {
                alpha = 0.0f;
            } else {
                alpha = ratio;
            }

            owner.floatingBar.setAlpha(1 - alpha);
        } else {
            // Position 2 is the first row after the banner and notice bar headers.
            if (firstVisibleItem >= 2) {
                if (owner.floatingBar.getVisibility() == View.GONE) {
                    owner.floatingBar.startAnimation(owner.slideInAnimation);
                    owner.floatingBar.setVisibility(View.VISIBLE);
                }
            } else {
                if (owner.floatingBar.getVisibility() == View.VISIBLE) {
                    owner.floatingBar.startAnimation(owner.slideOutAnimation);
                    owner.floatingBar.setVisibility(View.GONE);
                }
            }
        }
    }
}
