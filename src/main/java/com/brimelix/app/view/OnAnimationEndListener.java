package com.brimelix.app.view;

/**
 * Told by HeartView when one of its animations has ended.
 */
public interface OnAnimationEndListener {
	void onEnd();
}
