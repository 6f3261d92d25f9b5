package com.brimelix.app.model;

import android.content.Context;

/**
 * A falling red packet of the red-packet rain: money (amount above 0), experience money (-1) or an
 * exp packet (0). It starts falling when added to its parent.
 */
public class RedPacketView extends FallingItem {
	private RedPacketListener listener;
	private int amount;

	public RedPacketView(Context context, int defaultResource) {
		super(context, 0xFFE53935);
		if (defaultResource != 0)
			view.setBackgroundResource(defaultResource);
	}

	public void setListener(RedPacketListener listener) {
		this.listener = listener;
	}

	public void setAmount(int amount) {
		this.amount = amount;
		view.setText(amount > 0 ? "红包" : amount == -1 ? "体验金" : "经验");
	}

	@Override
	void onGrabbed() {
		if (listener != null)
			listener.onFinished(this, amount);
	}
}
