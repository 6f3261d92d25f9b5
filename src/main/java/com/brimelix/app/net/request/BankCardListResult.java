package com.brimelix.app.net.request;

import java.util.ArrayList;
import java.util.List;

/** The account's cards as a card request read them (the bound debit card, or none). */
public class BankCardListResult {
	public boolean isSuccess;
	public List<Bankcard_Service> cards = new ArrayList<Bankcard_Service>();
}
