/*
 * Declares six plain constants, with no codes, fields or methods.
 */
package com.brimelix.app.model;

public enum TradingFilter {
	ALL_TRADING,
	DEFAULT_MONEY_TRADING,
	DEFAULT_EXPERIENCE_TRADING,
	POCKET_MONEY_TRADING,
	POCKET_EXPERIENCE_TRADING,
	POCKET_INCOME_TRADING,
}
