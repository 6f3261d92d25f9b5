/*
 * Splits the answer into grouped SecurityDetail lists plus one optional standalone record. Every
 * group is parsed by list(), so each list field is non-null after construction.
 */
package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 账户的敏感操作, 按组: 密码, 储蓄卡, 绑定的信用卡, 一条单独的卡(如审核中的更换), 其它(如更换手机)
 */
public class SecurityOperationList {
	public ArrayList<SecurityDetail> passwords;
	public ArrayList<SecurityDetail> bankCards;
	public ArrayList<SecurityDetail> storedCards;
	public SecurityDetail singleItem;
	public ArrayList<SecurityDetail> others;

	public SecurityOperationList(JSONObject json) {
		passwords = list(json.optJSONArray("Passwords"));
		bankCards = list(json.optJSONArray("BankCards"));
		storedCards = list(json.optJSONArray("StoredCards"));
		JSONObject single = json.optJSONObject("SingleItem");
		// Only this field can be null: it is null when "SingleItem" is missing or is not an
		// object.
		singleItem = single == null ? null : new SecurityDetail(single);
		others = list(json.optJSONArray("Others"));
	}

	/**
	 * Returns an empty list for a null array, so callers can iterate without a null check.
	 */
	private static ArrayList<SecurityDetail> list(JSONArray array) {
		ArrayList<SecurityDetail> items = new ArrayList<SecurityDetail>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(new SecurityDetail(array.optJSONObject(i)));
		}
		return items;
	}
}
