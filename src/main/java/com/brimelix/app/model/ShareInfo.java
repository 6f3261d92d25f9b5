package com.brimelix.app.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * What a share sends: title, text, picture (Base64 data or empty for the app icon) and link.
 */
public class ShareInfo implements Serializable {
	public String title;
	public String content;
	public String imageData;
	public String url;

	public ShareInfo(JSONObject json) {
		title = json.optString("Title");
		content = json.optString("Content");
		imageData = json.optString("PicFileData");
		url = json.optString("LinkAddress");
	}
}
