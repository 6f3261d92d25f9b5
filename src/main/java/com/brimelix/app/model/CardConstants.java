package com.brimelix.app.model;

/**
 * The card features the user config can restrict (PermissionUtils.isRestricted).
 */
public class CardConstants {
	/** Binding and repaying credit cards. */
	public static final String CREDIT_CARD = "CreditCard";
}
