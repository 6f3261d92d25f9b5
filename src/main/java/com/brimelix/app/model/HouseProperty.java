/*
 * Reads a house's address, purchase price, area and appraised value from JSON. Missing keys give
 * an empty address and zero amounts, while a null object leaves the address null.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class HouseProperty implements Serializable {

	/** 房产地址 */
	public String address;
	/** 购买价格 */
	public double buyingPrice;
	/** 房产面积 */
	public double area;
	/** 评估价格 */
	public double evaluatedPrice;
	
	public HouseProperty(JSONObject jo) {
		super();
		if (null != jo) {
			this.address = jo.optString("Address", "" );
			this.buyingPrice = jo.optDouble("BuyingPrice", 0);
			this.area = jo.optDouble("Area", 0);
			this.evaluatedPrice = jo.optDouble("EvaluatedPrice", 0);
		}
	}
}
