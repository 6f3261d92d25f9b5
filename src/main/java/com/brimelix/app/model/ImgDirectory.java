package com.brimelix.app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a check under review asks for (e.g. a bank card change): the check's id and type, and one item per
 * picture. Read from the check's answer ({"Id", "Type", "Images": [{"Url"}...]}); null gives an empty directory.
 */
public class ImgDirectory implements Serializable {
	public String id = "";
	public int type;
	public List<ImgItem> images = new ArrayList<ImgItem>();

	public ImgDirectory(JSONObject json) {
		if (json != null) {
			id = json.optString("Id");
			type = json.optInt("Type");
			JSONArray list = json.optJSONArray("Images");
			for (int i = 0; list != null && i < list.length(); i++) {
				ImgItem item = new ImgItem();
				JSONObject image = list.optJSONObject(i);
				item.url = image == null ? "" : image.optString("Url");
				images.add(item);
			}
		}
	}
}
