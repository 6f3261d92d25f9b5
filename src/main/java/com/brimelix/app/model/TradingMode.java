/*
 * Maps a numeric direction code to a mode and the sign shown before an amount.
 */
package com.brimelix.app.model;

/**
 * 交易方向：资金流入或流出，前缀用于金额显示
 */
public enum TradingMode {
	IN(1, "+"),
	OUT(2, "-"),
	UNKNOWN(-1, "");

	private int code;
	private String prefix;

	private TradingMode(int code, String prefix) {
		this.code = code;
		this.prefix = prefix;
	}

	/**
	 * A code with no constant maps to UNKNOWN.
	 */
	public static TradingMode fromCode(int code) {
		// Scans the constants in declaration order: fromCode(2) gives OUT with "-", while
		// fromCode(0) gives UNKNOWN with an empty prefix.
		for (TradingMode mode : values())
			if (mode.code == code)
				return mode;
		return UNKNOWN;
	}

	public String getPrefix() {
		return prefix;
	}
}
