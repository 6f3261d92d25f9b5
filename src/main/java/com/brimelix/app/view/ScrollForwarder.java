/*
 * Scroll listener that BrimelixListView installs on itself. It keeps footerCount equal to the
 * list's total item count and clears resetting when scrolling goes idle. It then forwards each
 * event to userScrollListener when one is set.
 */
package com.brimelix.app.view;

import android.widget.AbsListView;

/**
 * 重写滚动事件转发
 */
class ScrollForwarder implements AbsListView.OnScrollListener {
    final BrimelixListView listView;

    ScrollForwarder(BrimelixListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        listView.footerCount = totalItemCount;
        // Internal state is updated before the caller's listener runs, so that listener sees the
        // new values.
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            listView.resetting = false;
        }
        if (listView.userScrollListener != null) {
            listView.userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
