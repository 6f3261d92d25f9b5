/*
 * Maps numeric credit score categories to constants with a display label; fromCode scans all
 * values in declaration order and returns UNKNOWN for any code it does not match, such as 0 or 6.
 */
package com.brimelix.app.model;

public enum CreditCategory {
	
	IDENTITY(1,"个人信息"),
	PERSONAL_WEALTH(2,"财产状况"),
	ABILITY_REPAY(3,"偿还能力"),
	WORK_INCOME(4,"收入状况"),
	CREDIT(5,"信用情况"),
	UNKNOWN(-1,"");
	private CreditCategory(int code, String description) {
		this.code = code;
		this.description = description;
	}
	
	public static CreditCategory fromCode(int code){
			CreditCategory[] values = CreditCategory.values();
			for (CreditCategory projectCreditCategory : values) {
				if(projectCreditCategory.code == code){
					return projectCreditCategory;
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
