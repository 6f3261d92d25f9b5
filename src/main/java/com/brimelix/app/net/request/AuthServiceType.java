package com.brimelix.app.net.request;

/** The services a card's auth is asked for. */
public class AuthServiceType {
	/** The account's debit card, for top-ups and withdrawals. */
	public static final String Verify_AccountDrwal_Type = "AccountDrwal";
}
