package com.brimelix.app.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A prize an investment won by surprise (the answer's SurprisePrize), handed on to be shown once the screen closes. */
public class SurprisePrize implements Serializable {
	public String title;
	public String content;

	public SurprisePrize(JSONObject json) {
		title = json.optString("Title");
		content = json.optString("Content");
	}
}
