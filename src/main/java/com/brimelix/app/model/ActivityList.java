/*
 * Turns a JSON array of activity objects into a list of ActivityItem values, skipping entries that
 * are not objects; a null array leaves the list empty.
 */
package com.brimelix.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityList {
	private ArrayList items = new ArrayList();

	public ActivityList(JSONArray jsonArray) {
		if (jsonArray != null) {

			try {
				JSONObject jo;
				ActivityItem ai;
				for (int i = 0; i < jsonArray.length(); i++) {
					jo = jsonArray.optJSONObject(i);
					if (jo != null) {
						ai = new ActivityItem();
						ai.activated = jo.optBoolean("Activitied");
						// A missing tag reads as -1, while the other fields fall back to 0 or
						// false.
						ai.activeTag = jo.optInt("ActivieTag",-1);
						ai.amount = jo.optInt("Amount");
						ai.giveAmount = jo.optInt("GiveAmount");
						items.add(ai);

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public ArrayList getItems() {
		return items;
	}
}
