package com.brimelix.app.view;

/**
 * Told by a CountdownGuideView when its count reaches zero.
 */
public interface CountdownListener {
	void onCountdownFinish();
}
