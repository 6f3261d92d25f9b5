package com.brimelix.app.view;

/**
 * The countdown's own listener until another is set: at zero it stops the view, which hides it.
 */
class DefaultCountdownListener implements CountdownListener {
	final CountdownGuideView view;

	DefaultCountdownListener(CountdownGuideView view) {
		this.view = view;
	}

	@Override
	public void onCountdownFinish() {
		view.stop();
	}
}
