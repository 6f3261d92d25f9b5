/*
 * Maps financer-type codes 0 to 3 to loan kinds; any other code yields UNKNOWN. Unlike CompanyType
 * and GuaranteeType, it has no getter for its description.
 */
package com.brimelix.app.model;

/**
 * 融资人类型
 * 
 * 融资人类型	0个人贷；1企业贷；2保单；3物业；
 */
public enum LoanType {
	/** 个人贷 */
	Person(0, "个人贷"),
	/** 企业贷 */
	Business(1, "企业贷"),
	/** 保单 */
	Guarantee_slip(2, "保单"),
	/** 物业 */
	Real_estate(3, "物业"),
	/** 未知 */
	UNKNOWN(-1, "");

	private int code;
	
	private String description = "";

	private LoanType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static LoanType fromCode(int code) {
		for (LoanType value : values()) {
			if (value.code == code)
				return value;
		}
		return UNKNOWN;
	}

}
