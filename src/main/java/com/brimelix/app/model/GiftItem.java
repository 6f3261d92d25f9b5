package com.brimelix.app.model;

/**
 * A gift of the red-packet rain kept for reuse: its view and the exp packets it holds.
 */
public class GiftItem {
	public GiftView view;
	public int count;
}
