package com.brimelix.app.activity.me;

/**
 * The answer of ReserveTask: the reservation order.
 */
public class ReserveResponse {
	public String id;
}
