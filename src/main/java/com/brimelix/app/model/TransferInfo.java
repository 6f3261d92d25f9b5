package com.brimelix.app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A project investment's transfer out, as a project row carries it: amount and status (2 under way,
 * 3 done).
 */
public class TransferInfo implements Serializable {
	public double amount;
	public int status;

	public TransferInfo(JSONObject jo) {
		amount = jo.optDouble("Amount", 0);
		status = jo.optInt("Status");
	}
}
