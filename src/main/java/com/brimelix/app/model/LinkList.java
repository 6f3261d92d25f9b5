/*
 * Builds a list of InvestmentRecord entries, one per element of either an org.json array or a Gson
 * array; a null array leaves the list empty.
 */
package com.brimelix.app.model;

import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LinkList implements Serializable {

	public List items = new ArrayList();
	
	public LinkList(JSONArray array) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				// optJSONObject gives null for an element that is not an object, and that null is
				// passed on to InvestmentRecord.
				items.add(new InvestmentRecord(array.optJSONObject(i)));
			}
		}
	}
	
	public LinkList(JsonArray array) {
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				items.add(new InvestmentRecord(array.get(i)));
			}
		}
	}
}
