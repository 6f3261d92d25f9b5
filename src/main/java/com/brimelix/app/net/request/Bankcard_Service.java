package com.brimelix.app.net.request;

/** A card in a card list answer (its number). */
public class Bankcard_Service {
	public String cardNo;

	Bankcard_Service(String cardNo) {
		this.cardNo = cardNo;
	}
}
