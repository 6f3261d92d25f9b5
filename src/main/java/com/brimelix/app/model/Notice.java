/*
 * Holds an announcement's title, content and address read from JSON; the object passed in must not
 * be null.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Notice implements Serializable
{
	public String content;
	public String title;
	public String url;
	
	public Notice(JSONObject j) {
		super();
		this.title = j.optString("Title");
		this.content = j.optString("Content");
		this.url = j.optString("Url");
	}
	
	
}
