/*
 * Selects the last row of the feedback list; onCreateView posts it so it runs after the list has
 * laid out.
 */
package com.brimelix.app.activity.detail;

class ScrollToBottomRunnable implements Runnable {
    final FeedbackFragment fragment;

    ScrollToBottomRunnable(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.messageList.setSelection(fragment.messageList.getCount() - 1);
    }
}
