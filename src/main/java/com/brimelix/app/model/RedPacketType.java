/*
 * Maps red packet type codes 2, 3 and 5 to constants with labels; fromCode returns UNKNOWN for any
 * other code, including 1 and 4.
 */
package com.brimelix.app.model;

public enum RedPacketType {	
	HB_EXPERIENCE(2,"体验金红包"),
	HB_CASH(3,"现金红包"),
	HB_PURSE_EXPERIENCE(5,"零钱包体验金红包"),
	UNKNOWN(-1,"");
	private RedPacketType(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public static RedPacketType fromCode(int code){
			RedPacketType[] values = RedPacketType.values();
			for (RedPacketType hbType : values) {
				if(hbType.code == code){
					return hbType;
				}
			}
			return UNKNOWN;
	}
	
	private int code;
	private String description="";

}
