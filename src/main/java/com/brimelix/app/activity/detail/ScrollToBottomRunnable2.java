package com.brimelix.app.activity.detail;

class ScrollToBottomRunnable2 implements Runnable {
    final PurseToggleClickListener toggleListener;

    ScrollToBottomRunnable2(PurseToggleClickListener toggleListener) {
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
