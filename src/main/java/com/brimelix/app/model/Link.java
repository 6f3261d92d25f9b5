/*
 * Reads a label and a url from a JSON object and keeps the owning Project. A null object leaves
 * both fields null, and optString gives "" for a missing key.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Link implements Serializable {
	public String label;
	public String url;
	final Project owner;
	public Link(Project owner, JSONObject json) {
		this.owner = owner;
		if (json != null) {
			this.label = json.optString("Label");
			this.url = json.optString("Url");
		}
	}
}
