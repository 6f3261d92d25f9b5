package com.brimelix.app.activity.purse;

/**
 * Once the page is laid out: shows it from its top.
 */
class ScrollPositionRunnable implements Runnable {
	final PurseRegularActivity activity;

	ScrollPositionRunnable(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
