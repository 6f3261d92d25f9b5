package com.brimelix.app.model;

import android.content.Context;

/**
 * A falling exp gift of the red-packet rain; grabbed, it gives one exp packet.
 */
public class GiftView extends FallingItem {
	private GiftListener listener;

	/** index: the gifts still to come after this one. */
	public GiftView(Context context, int index) {
		super(context, 0xFF43A047);
		view.setText("礼物");
	}

	public void setListener(GiftListener listener) {
		this.listener = listener;
	}

	@Override
	void onGrabbed() {
		if (listener != null)
			listener.onFinished(this, 1);
	}
}
