package com.brimelix.app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A credit card repayment order: the card, the amount, the header colours, the overall status and
 * its steps.
 */
public class CreditCardInfo implements Serializable {
	public String cardNo;
	public String bankName;
	public String bankBranch;
	public String logoUrl;
	public String repaymentDate;
	public double amount;
	public int status;
	/** The header's two gradient colours, "#RRGGBB,#RRGGBB". */
	public String colors;
	public List<RepaymentState> repaymentStates = new ArrayList<RepaymentState>();

	public CreditCardInfo() {
	}

	public CreditCardInfo(JSONObject json) {
		cardNo = json.optString("CardNo");
		bankName = json.optString("BankName");
		bankBranch = json.optString("BankBranch");
		logoUrl = json.optString("LogoUrl");
		repaymentDate = json.optString("RepaymentDate");
		amount = json.optDouble("Amount", 0);
		status = json.optInt("Status");
		colors = json.optString("Colors");
		JSONArray states = json.optJSONArray("RepaymentStates");
		for (int i = 0; states != null && i < states.length(); i++) {
			repaymentStates.add(new RepaymentState(states.optJSONObject(i)));
		}
	}
}
