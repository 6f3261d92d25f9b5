/*
 * Reads a company's registration number, founding time, registered capital and last-year turnover
 * from JSON. Missing strings become empty and missing amounts 0, while a null object leaves the
 * strings null.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class EnterpriseInfo implements Serializable {

	/** 营业执照注册号 */
	public String registNo;
	/** 成立时间 */
	public String registTime;
	/** 注册资本 */
	public double registeredCapital;
	/** 营业额 */
	public double lastYearOperatingCash;

	public EnterpriseInfo(JSONObject jo) {
		super();
		if (null != jo) {
			this.registNo = jo.optString("RegistNO", "");
			this.registTime = jo.optString("RegistTime", "");
			this.registeredCapital = jo.optDouble("RegisteredCapital", 0);
			this.lastYearOperatingCash = jo.optDouble("LastYearOperatingCash", 0);
		}
	}
}
