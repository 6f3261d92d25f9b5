/*
 * Watches the feedback list's scrolling: hides the unread hint once the last row is visible, and
 * asks the handler for older stored messages when scrolling stops at the top.
 */
package com.brimelix.app.activity.detail;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;

import com.brimelix.app.application.FeedbackDbUtil;

class MessageListScrollListener implements AbsListView.OnScrollListener {
    final FeedbackFragment fragment;
    
    MessageListScrollListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // The first visible position plus the visible count equals the total exactly when the
        // final row is on screen.
        if (firstVisibleItem + visibleItemCount == totalItemCount &&
                null != fragment.newMessageHint && View.VISIBLE == fragment.newMessageHint.getVisibility()) {
            fragment.newMessageHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
                view.getFirstVisiblePosition() == 0) {
            // The offset is the number of rows already shown; e.g. 20 rows shown and 35 stored
            // posts message 32 with arg1 set to 20.
            int offset = view.getCount();
            if (offset < FeedbackDbUtil.countFeedbacks()) {
                Message msg = fragment.handler.obtainMessage(32);
                msg.arg1 = offset;
                // Removing a queued 32 first and waiting 200 ms collapses repeated stops into one
                // database read.
                fragment.handler.removeMessages(32);
                fragment.handler.sendMessageDelayed(msg, 200);
            }
        }
    }
}
