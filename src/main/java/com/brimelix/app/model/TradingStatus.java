/*
 * Maps trading status codes 0 to 4 to constants with display labels; fromCode returns UNKNOWN for
 * any other code, for example 5.
 */
package com.brimelix.app.model;

public enum TradingStatus {
	WAITING(0,"等待受理"),
	SUCCESS(1,"交易成功"),
	CANCEL(2,"交易取消"),
	FAILED(3,"交易失败"),
	ACCEPTING(4,"银行处理中"),
	UNKNOWN(-1,"");
	private TradingStatus(int code, String description) {
		this.code = code;
		this.description = description;
	}

	private int code;
	private String description;
	
	public static TradingStatus fromCode(int code){
			TradingStatus[] values = TradingStatus.values();
			for (TradingStatus tradingStatus : values) {
				if(tradingStatus.code == code){
					return tradingStatus;
				}
			}
			return UNKNOWN;
	}

	public String getDescription() {
		return description;
	}
	
}
