/*
 * Scroll listener for the home list. It fades the title in step with how much of the header spacer
 * is still visible and keeps the middle layout pinned below the header. When scrolling stops
 * partway over the header, it nudges the list by an amount scaled from the title alpha.
 */
package com.brimelix.app.activity.detail;

import android.view.View;
import android.widget.AbsListView;

import com.brimelix.app.application.BrimelixApplication;

class HeaderScrollListener implements AbsListView.OnScrollListener {

    final HomeFragment activity;

    HeaderScrollListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float percent = 0;
        // While item 1 is first, percent is the first child's visible bottom over the spacer
        // height: a bottom of 150 px on a 300 px spacer gives 0.5. Item 0 first gives 1, and
        // anything past item 1 leaves 0.
        if (firstVisibleItem == 1) {
            View firstVisibleView = activity.listView.getChildAt(0);
            if (firstVisibleView != null) {
                percent = Math.abs((float)Math.max(0, firstVisibleView.getBottom()) / activity.headerSpacerView.getHeight());
            }
        }
        if (firstVisibleItem <= 1) {
            if (firstVisibleItem < 1) {
                percent = 1;
            }
        }
        activity.setTitleAlpha(Math.min(1, percent));

        int headBottom = activity.listView.getHeadViewBottom();
        if (headBottom < 0) {
            headBottom = 0;
        }
        if (activity.middleLayoutParams.topMargin - activity.headTopPadding != headBottom) {
            activity.middleLayoutParams.topMargin = headBottom + activity.headTopPadding;
            if (activity.listView.isTouching()) {
                // A new layout is requested only while the user is touching and the new margin
                // differs from the view's current top.
                if (activity.middleLayoutParams.topMargin != activity.middleContext.getTop()) {
                    activity.middleContext.requestLayout();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (!activity.listView.isHeadRefreshing() && activity.listView.getFirstVisiblePosition() == 1 && !activity.listView.isScrolling()) {
                // With density 2 and titleAlpha 0.25, state 32 scrolls by 100 px and state 48 by
                // (int)(400 × -0.75) = -300 px.
                if (activity.listView.getCurrentScrollState() == 32) {
                    activity.listView.scrollByOffset(
(int) (200 * BrimelixApplication.getDensity() * activity.titleAlpha));
                } else if (activity.listView.getCurrentScrollState() == 48) {
                    activity.listView.scrollByOffset(
(int) (200 * BrimelixApplication.getDensity() * (activity.titleAlpha - 1)));
                }
            }
        }
    }
}
