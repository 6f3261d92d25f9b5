package com.brimelix.app.model;

/**
 * One part of the assets that other versions' screens show beside the purse (the regular purse,
 * the purse's automatic investing): its amount, its income so far, whether it is offered to the user at all and
 * whether the user has opened it.
 */
public class AssetPart {
	public double amount;
	public boolean enabled;
	public boolean opened;
	public double income;

	public double getAmount() {
		return amount;
	}
}
