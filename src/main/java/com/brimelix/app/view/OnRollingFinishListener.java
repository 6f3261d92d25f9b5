package com.brimelix.app.view;

/**
 * Told by NumRollingView when a rolling has reached its target number.
 */
public interface OnRollingFinishListener {
	void onRollingFinish();
}
