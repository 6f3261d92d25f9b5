package com.brimelix.app.net.request;

/** What a card's review is about (the answer's AuthenType: 0 savings card, 1 withdrawal). */
public enum AuthenType {
	Authen_CardSavings, Authen_CardWithdrawal
}
