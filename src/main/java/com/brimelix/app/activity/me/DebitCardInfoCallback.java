/*
 * Handles the debit card lookup: it hides the progress view, sets the card state, puts any
 * returned card into the list, then refreshes the card views.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;
import com.brimelix.app.model.BankCard;
import com.brimelix.app.util.Utils;

/** The bound debit card: it leads the card list (state 1), or there is none (state 0). */
class DebitCardInfoCallback extends ResponseHandler<BankCardInfoRequest> {
	final BankCardActivity activity;

	DebitCardInfoCallback(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(BankCardInfoRequest request) {
		activity.progressHelper.hide();
		// The state is reset to 0 first, so a failed answer or an empty card number ends in state
		// 0.
		activity.cardStatus = 0;
		if (request.success && !Utils.isEmpty(request.cardNo)) {
			BankCard card = request.getCard();
			card.cardType = "储蓄卡";
			// Index 0 puts the debit card ahead of any cards already in the list.
			activity.cards.add(0, card);
			activity.cardStatus = 1;
		}
		activity.refreshCards();
	}
}
