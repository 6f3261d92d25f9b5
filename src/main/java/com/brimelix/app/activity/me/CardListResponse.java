package com.brimelix.app.activity.me;

import com.brimelix.app.model.BankCard;

/**
 * The answer of CardListRequest: the user's credit cards.
 */
public class CardListResponse {
	public BankCard[] cardlist;
}
