/*
 * Stores the scroll view's height as pageState and makes the guarantee section at least that tall
 * so it fills the viewport, which needs the scroll view to be laid out already.
 */
package com.brimelix.app.activity.detail;

class HeightRunnable implements Runnable {
    final PurseFragment owner;

    HeightRunnable(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pageState = owner.scrollView.getHeight();
        if (owner.noneView != null) {
            owner.noneView.setMinimumHeight(owner.pageState);
        }
    }
}
