package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 最新公告列表数据
 */
public class Message2 implements Serializable
{
	/**
     *		标识
     */
    private int id;
    /**
     * 		标题
     */
    private String title;
    /**
     * 		是否已读
     */
    private boolean readStatus;
	/**
	 * 创建时间
	 */
	private String createTime;
	/**
	 * With a null jsv, title and createTime stay null, id is 0 and readStatus is false. Missing
	 * keys give 0, "" and false.
	 */
	public Message2(JSONObject jsv) {
		super();
		if (jsv != null) {
			this.id = jsv.optInt("Id");
			this.title = jsv.optString("Title");
			this.readStatus = jsv.optBoolean("ReadStatus");
			this.createTime = jsv.optString("CreateTime");
		}
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param isRead the readStatus to set
	 */
	public void setReadStatus(boolean isRead) {
		// Read status is the only field that can change after construction.
		this.readStatus = isRead;
	}
	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return the readStatus
	 */
	public boolean isReadStatus() {
		return readStatus;
	}
	public String getCreateTime() {
		return createTime;
	}

	// The names other versions' screens use for the read status.
	public boolean isRead() {
		return isReadStatus();
	}

	public void setRead(boolean isRead) {
		setReadStatus(isRead);
	}
}
