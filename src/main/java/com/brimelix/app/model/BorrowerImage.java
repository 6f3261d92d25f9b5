/*
 * One borrower photo: its type, full image address, thumbnail address and sequence number, plus a
 * selection flag that lives only in memory for the UI.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BorrowerImage implements Serializable {
	
	/**   	 上传的图片类型英文 */
	public String imgType = "";
	/**  		 图片地址 */
	public String imgUrl = "";
	/**          融资人照片缩略图 */
	public String thumbnailUrl = "";
	/**          序号 */
	public int sequence = 0;
	
	private boolean selected = false;

	private BorrowerImage() {
		super();
	}

	public BorrowerImage(int sequence) {
		super();
		this.sequence = sequence;
	}

	public BorrowerImage(String thumbnailUrl, String imgUrl) {
		super();
		this.thumbnailUrl = thumbnailUrl;
		this.imgUrl = imgUrl;
	}

	public BorrowerImage(JSONObject json) {
		super();
		if (null != json) {
			this.imgType = json.optString("ImgType");
			this.imgUrl = json.optString("ImgUrl");
			// The thumbnail comes from the ThumbnailsUrl key. The JSON path never sets sequence,
			// so it stays 0.
			this.thumbnailUrl = json.optString("ThumbnailsUrl");
		}
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}
	
	
}
