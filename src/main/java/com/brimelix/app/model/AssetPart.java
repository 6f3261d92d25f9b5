package com.brimelix.app.model;

/**
 * One part of the assets that other versions' screens show beside the purse (the regular purse,
 * the purse's automatic investing): its amount and whether the user has opened it.
 */
public class AssetPart {
	public double amount;
	public boolean opened;

	public double getAmount() {
		return amount;
	}
}
