package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.CardListRequest;
import com.brimelix.app.model.BankCard;

import java.util.List;

/** The user's credit cards: they fill the list, then the debit card is asked for to lead it. */
class CardListCallback extends ResponseHandler<CardListRequest> {
	final BankCardActivity activity;

	CardListCallback(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(CardListRequest request) {
		activity.cards.clear();
		if (request.success) {
			List<BankCard> credit = request.getResultObj();
			activity.cards.addAll(credit);
		}
		activity.creditCards = activity.cards.size();
		activity.cardInfoRequest.execute(null);
	}
}
