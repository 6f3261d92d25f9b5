/*
 * Maps an exclusivity code to a constant with a label; fromCode returns UNKNOWN for unmatched
 * codes, and NOMRAL covers code 0.
 */
package com.brimelix.app.model;

public enum ExclusiveType {
	NOMRAL(0,""),
	NEW_USER(1,"新手专享"),
	EXPERIENCE(2,"体验金专享"),
	UNKNOWN(-1,"");

	private ExclusiveType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static ExclusiveType fromCode(int code){
			ExclusiveType[] values = ExclusiveType.values();
			for (ExclusiveType exclusiveType : values) {
				if(exclusiveType.code == code){
					return exclusiveType;
				}
			}
			return UNKNOWN;
	}
	private int code;
	private String description="";
}
