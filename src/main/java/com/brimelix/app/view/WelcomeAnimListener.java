package com.brimelix.app.view;

/**
 * Told by WelcomeView when its opening circle has uncovered the whole view.
 */
public interface WelcomeAnimListener {
	void onWelcomeAnimEnd();
}
