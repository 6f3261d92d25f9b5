package com.brimelix.app.activity.me;

/**
 * After its first layout the bar title waits hidden, half its width to the left, for the first
 * page after the opening one to bring it in.
 */
class TitleLayoutRunnable implements Runnable {
	final MyMonthlyBillDetailActivity activity;

	TitleLayoutRunnable(MyMonthlyBillDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.titleText.setAlpha(0);
		activity.titleText.setTranslationX(-activity.titleText.getWidth() / 2f);
	}
}
