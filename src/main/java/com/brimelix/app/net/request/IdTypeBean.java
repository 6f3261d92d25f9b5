package com.brimelix.app.net.request;

/** A kind of identity paper a cardholder can give (its code as the auth sends it). */
public class IdTypeBean {
	public final String code;
	public final String name;

	public IdTypeBean(String code, String name) {
		this.code = code;
		this.name = name;
	}
}
