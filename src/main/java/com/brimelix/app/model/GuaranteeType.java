/*
 * Maps guarantee codes to constants. Only code 1 is known; every other code, including 0 and -1,
 * yields UNKNOWN, whose description is empty.
 */
package com.brimelix.app.model;

/**
 * 担保方式
 * 1	本息保障
 */
public enum GuaranteeType {

	/** 本息保障 */
	NEW_USER(1, "本息保障"), 
	/** 未知 */
	UNKNOWN(-1, "");

	private int code;
	
	private String description = "";

	private GuaranteeType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static GuaranteeType fromCode(int code) {
		for (GuaranteeType value : values()) {
			if (value.code == code)
				return value;
		}
		return UNKNOWN;
	}

	public String getDescription() {
		return description;
	}
}
