package com.brimelix.app.model;

/**
 * Told when a falling exp gift is grabbed, with the exp packets it holds.
 */
public interface GiftListener {
	void onFinished(GiftView view, int count);
}
