package com.brimelix.app.model;

/**
 * Told when a falling red packet is grabbed: amount above 0 is money, -1 an experience-money
 * packet, 0 an exp packet.
 */
public interface RedPacketListener {
	void onFinished(RedPacketView view, int amount);
}
