/*
 * Holds a popup notice read from JSON, plus four static slots for the notices shown at home,
 * login, account and sidebar; a null object yields id 0, empty strings and compulsoryDisplay
 * false.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class PopupNotice implements Serializable{
	public String operateName;
	public int notificationId;
	public String title;
	public String url;
	public boolean compulsoryDisplay = false;
	
	/**
	 * These slots are shared across the whole process and are never set in this class.
	 */
	public static PopupNotice homePopup=null;
	public static PopupNotice loginPopup=null;
	public static PopupNotice accountPopup=null;
	public static PopupNotice sidebarPopup=null;
	
	private PopupNotice(){
	}
	
	public PopupNotice(JSONObject jsonObject){
		if(jsonObject == null){
			jsonObject = new JSONObject();
		}
		this.notificationId = jsonObject.optInt("Id");
		this.title = jsonObject.optString("Title");
		this.url = jsonObject.optString("Url");
		this.operateName= jsonObject.optString("OperateName");
		this.compulsoryDisplay = jsonObject.optBoolean("CompulsoryDisplay",false);
	}
	
}
