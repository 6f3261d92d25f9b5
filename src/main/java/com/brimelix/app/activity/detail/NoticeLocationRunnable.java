/*
 * Posted to the notice bar so it runs after layout; it stores the bar's window y as the starting
 * noticeTopY for the scroll fade.
 */
package com.brimelix.app.activity.detail;

class NoticeLocationRunnable implements Runnable {
    final InvestListFragment owner;
    NoticeLocationRunnable(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        owner.noticeBar.getLocationInWindow(location);
        owner.noticeTopY = location[1];
    }
}
