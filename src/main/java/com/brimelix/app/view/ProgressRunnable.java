package com.brimelix.app.view;

/**
 * Posted by ColorProgressBar.setFinalProgress for a positive progress: runs the fill from 0 once the
 * bar has been laid out.
 */
class ProgressRunnable implements Runnable {
	final ColorProgressBar bar;

	ProgressRunnable(ColorProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		bar.finished = false;
		bar.displayPercent = 0f;
		bar.startAnimation();
	}
}
