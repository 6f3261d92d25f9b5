package com.brimelix.app.view;

/**
 * Told by an XPProgressView as its added experience runs: each level passed, then the end.
 */
public interface XPUpdateListener {
	void onLevelUp(int level);

	void onXPUpdateFinish();
}
