/*
 * Reads one trading record from JSON, keeping the raw type, mode and status codes and also turning
 * each into its enum through BillType, TradingMode and TradingStatus. When a ProjectModel object
 * is present it builds a nested Project; otherwise project stays null.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TradingRecord implements Serializable{
	private String orderNo;
	private int projectId;
	public BillType tradingType;
	private int tradingTypeCode;
	
	public TradingMode tradingMode;
	private int tradingModeCode;

	private double tradingVolume;

	public TradingStatus tradingStatus;
	private int tradingStatusCode;

	private String createDate;
	private String remark;

	public String name;
	public String sources;
	
	public Project project;
	public boolean selected = false;
	
	

	public TradingRecord(JSONObject jsonObject) {
		// The object must not be null, since this first read dereferences it.
		orderNo = jsonObject.optString("OrderNo");
		this.projectId = jsonObject.optInt("ProjectId");
		this.tradingTypeCode = jsonObject.optInt("TradingType");
		this.tradingModeCode = jsonObject.optInt("TradingMode");
		// TradingVolume has no default here, so a missing volume becomes NaN, not 0.
		this.tradingVolume = jsonObject.optDouble("TradingVolume");
		this.tradingStatusCode = jsonObject.optInt("TradingStatus");
		this.createDate = jsonObject.optString("CreateDate");
		this.remark = jsonObject.optString("Remark");
		this.name = jsonObject.optString("Name");
		this.sources = jsonObject.optString("Sources");

		this.tradingType = BillType.fromCode(this.tradingTypeCode);
		this.tradingMode = TradingMode.fromCode(this.tradingModeCode);
		// A status code outside 0 to 4, such as 7, maps to UNKNOWN.
		this.tradingStatus = TradingStatus.fromCode(tradingStatusCode);
		
		JSONObject joProject = jsonObject.optJSONObject("ProjectModel");
		if(joProject!=null){
			project = new Project(joProject,"TradingRecord");
		}
	}

	public String getName() {		
		return ""+this.name;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public Project getProject() {
		return project;
	}

	public double getTradingVolume() {
		return tradingVolume;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getRemark() {
		return remark;
	}
}
