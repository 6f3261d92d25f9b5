/*
 * Maps repayment method codes 0 and 1 to constants with display labels; fromCode returns UNKNOWN
 * for any other code, such as 2.
 */
package com.brimelix.app.model;

public enum RepaymentMethod {
	FirstRates(0,"先息后本"),
	BothRates(1,"等额本息"),
	UNKNOWN(-1,"");
	private RepaymentMethod(int code, String description) {
		this.code = code;
		this.description = description;
	}
	
	public static RepaymentMethod fromCode(int code){
		RepaymentMethod[] values = RepaymentMethod.values();
		for (RepaymentMethod repaymentMethod : values) {
			if(repaymentMethod.code == code){
				return repaymentMethod;
			}
		}
		return UNKNOWN;
	}
	
	private int code;
	private String description="";
	public String getDescription() {
		return description;
	}
}
