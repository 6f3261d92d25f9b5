/*
 * Holds one planned repayment read from JSON; a null object leaves the date null and the type and
 * amount at 0.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class RepaymentPlan implements Serializable {

	public String repaymentDate;
	public int repaymentType;
	public double repaymentAmount;
	public RepaymentPlan(JSONObject jsonObject) {		
		if(jsonObject==null) return;
		repaymentDate = jsonObject.optString("RepaymentDate");
		repaymentType = jsonObject.optInt("RepaymentType");
		repaymentAmount =  jsonObject.optDouble("RepaymentAmount",0d);
	}
}
