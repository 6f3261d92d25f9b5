/*
 * Maps loan status codes 1 to 4 to constants with display labels; fromCode returns UNKNOWN for any
 * other code, for example 0 or 5.
 */
package com.brimelix.app.model;

public enum LoanStatus {
	BIDDING(1,"抢标"),
	END_BIDING(2,"满标"),
	REPAYMENT(3,"还款中"),
	COMPLETE(4,"结束"),
	UNKNOWN(-1,""); 
	
	private LoanStatus(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static LoanStatus fromCode(int code){
			LoanStatus[] values = LoanStatus.values();
			for (LoanStatus projectLoanStatus : values) {
				if(projectLoanStatus.code == code){
					return projectLoanStatus;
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
