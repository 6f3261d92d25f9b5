package com.brimelix.app.model;

/**
 * Which records the other versions' record screen lists; each shows its rows the way the built
 * record list shows the matching TradingFilter.
 */
public enum TradeRecordType {
	ALL_TRADING(TradingFilter.ALL_TRADING),
	DEFAULT_MONEY_TRADING(TradingFilter.DEFAULT_MONEY_TRADING),
	DEFAULT_EXPERIENCE_TRADING(TradingFilter.DEFAULT_EXPERIENCE_TRADING),
	DEFAULT_CURRENT_TRADING(TradingFilter.POCKET_MONEY_TRADING),
	DEFAULT_INVEST(TradingFilter.POCKET_EXPERIENCE_TRADING),
	DEFAULT_PROFIT(TradingFilter.POCKET_INCOME_TRADING),
	DEFAULT_BONUS(TradingFilter.POCKET_INCOME_TRADING),
	DEFAULT_IN(TradingFilter.POCKET_MONEY_TRADING);

	public final TradingFilter filter;

	private TradeRecordType(TradingFilter filter) {
		this.filter = filter;
	}
}
