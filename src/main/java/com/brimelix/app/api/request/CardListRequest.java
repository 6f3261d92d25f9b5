/*
 * Fetches the user's credit cards from the credit card controller with a GET and turns each Data
 * item into a BankCard. The base class calls read only on a successful answer and stores what it
 * returns. read also publishes the list application-wide through BrimelixApplication. getResponse
 * then copies the stored list into a CardListResponse array, so it expects read to have run first.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.me.CardListResponse;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.BankCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's credit cards.
 */
public class CardListRequest extends CreditCardRequest {

	public CardListRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler, "GetCreditCardList", HttpMethod.GET);
	}

	@Override
	Object read(JSONObject json, Object data) {
		List<BankCard> cards = new ArrayList<BankCard>();
		// A Data that is missing or not an array becomes an empty list, so an empty card list is
		// stored and returned instead of failing.
		JSONArray list = data instanceof JSONArray ? (JSONArray) data : new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			cards.add(toCard(list.optJSONObject(i)));
		}
		BrimelixApplication.setBankCards(cards);
		return cards;
	}

	/**
	 * cardId mirrors CreditId. cardNumber keeps only the last four characters of CardNo, so
	 * "6222001234" gives "1234", while a number of four or fewer characters is kept whole.
	 */
	static BankCard toCard(JSONObject item) {
		BankCard card = new BankCard(item);
		card.creditId = item.optInt("CreditId");
		card.cardId = card.creditId;
		card.cardNo = item.optString("CardNo");
		card.cardNumber = card.cardNo.length() > 4 ? card.cardNo.substring(card.cardNo.length() - 4) : card.cardNo;
		card.cardType = item.optString("CardType");
		card.bankBranch = item.optString("BankBranch");
		card.logoUrl = item.optString("IconUrl");
		card.repaymentDay = item.optInt("RepaymentDay");
		card.repaymentDate = item.optString("RepaymentDate");
		card.cardState = item.optInt("CardState");
		return card;
	}

	@Override
	public Object getResponse() {
		CardListResponse response = new CardListResponse();
		List<BankCard> cards = getResultObj();
		response.cardlist = cards.toArray(new BankCard[cards.size()]);
		return response;
	}
}
