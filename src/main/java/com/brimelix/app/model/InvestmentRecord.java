/*
 * One investment row: who invested, how much, through which channel code, when, and a paging
 * marker. Both constructors end in fillFromJson, and the Gson one first re-parses the element's
 * text as org.json.
 */
package com.brimelix.app.model;

import com.google.gson.JsonElement;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentRecord implements Serializable
{
	/**
	 * 投资用户名
	 */
	public String userName = "";
	
	/**
	 * 投资额
	 */
	public double amount = 0;
	
	/**
	 * 投资渠道
	 */
	public int investmentWay = 0;
	
	/**
	 * 投资时间
	 */
	public String investmentTime = "";
	
	public int pageMark = 0;
	
    public InvestmentRecord(JsonElement jsv) {
    	super();
    	// A null or non-object element skips parsing, so the fields keep their initial values.
    	if (jsv != null && jsv.isJsonObject()) {
    		JSONObject jo;
			try {
				jo = new JSONObject(jsv.toString());
				this.fillFromJson(jo);
			} catch (JSONException e) {
				e.printStackTrace();
				this.fillFromJson(new JSONObject());
			}
    	}
	}
    
    public InvestmentRecord(JSONObject jo) {
    	super();
		this.fillFromJson(jo);
	}

	private void fillFromJson(JSONObject jo) {
        if (null != jo) {
    		this.userName = jo.optString("UserName");
    		this.amount = jo.optDouble("Amount", 0);
    		this.investmentWay = jo.optInt("InvestmentWay");
    		this.investmentTime = jo.optString("InvestmentTime");
    		this.pageMark = jo.optInt("PageMark", 0);
    	}
	}
}
