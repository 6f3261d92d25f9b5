/*
 * Holds one row of a repayment schedule read from JSON: its serial number, date, amount due,
 * principal, interest and principal left.
 */
package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

public class RepaymentDetail implements Serializable {

	public int serialNumber;
	public String receiptDate;
	public double receivable;
	public double principal;
	public double interest;
	public double residualPrincipal;
	
	public RepaymentDetail(JSONObject jsonObject) {		
		// A null object returns early, leaving the numbers at 0 and the date null rather than
		// empty.
		if(jsonObject==null) return;
		serialNumber = jsonObject.optInt("SerialNumber");
		receiptDate = jsonObject.optString("ReceiptDate");
		receivable = jsonObject.optDouble("Receivable",0d);
		principal = jsonObject.optDouble("Principal",0d);
		interest = jsonObject.optDouble("Interest",0d);
		residualPrincipal = jsonObject.optDouble("ResidualPrincipal",0d);
		
	}
}
