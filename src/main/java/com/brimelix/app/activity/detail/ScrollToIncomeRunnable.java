/*
 * Smooth-scrolls the toggle listener's parent scroll view until the income layout's bottom edge
 * reaches the top; getBottom is read when run, so it needs a laid-out view.
 */
package com.brimelix.app.activity.detail;

class ScrollToIncomeRunnable implements Runnable {
    final PurseToggleClickListener toggleListener;

    ScrollToIncomeRunnable(PurseToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        toggleListener.parent.scrollView.smoothScrollTo(0,
                toggleListener.parent.incomeLayout.getBottom());
        // Restores the listener that PurseToggleClickListener removed; the two must stay paired.
        toggleListener.parent.scrollView.setOnTouchListener(toggleListener.parent.touchListener);
    }
}
