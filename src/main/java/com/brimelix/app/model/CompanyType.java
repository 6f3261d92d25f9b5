/*
 * Maps the server's integer company-type codes 1 to 8 to constants with display text; any other
 * code maps to UNKNOWN.
 */
package com.brimelix.app.model;

public enum CompanyType {
	/** 机关事业 */
	Organ_Cause(1, "机关事业"), 
	/** 国有企业 */
	State_owned(2, "国有企业"), 
	/** 外资 */
	Foreign_capital(3, "外资"), 
	/** 合资 */
	Joint_venture(4, "合资"), 
	/** 民营 */
	Civil_owned(5, "民营"), 
	/** 私营 */
	Privately_owned(6, "私营"), 
	/** 个体 */
	Individual(7, "个体"), 
	/** 社会团体 */
	Social_groups(8, "社会团体"), 
	/** 未知 */
	UNKNOWN(-1, "其他");

	private int code;
	
	private String description = "";

	private CompanyType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static CompanyType fromCode(int code) {
		// Scans every constant in order. UNKNOWN itself matches -1, and a code with no match, such
		// as 0, also returns UNKNOWN.
		for (CompanyType value : values()) {
			if (value.code == code)
				return value;
		}
		return UNKNOWN;
	}

	public String getDescription() {
		return description;
	}
}
