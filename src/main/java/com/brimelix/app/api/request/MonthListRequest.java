/*
 * Fetches one page of the months that have a bill from the user asset endpoint. Each row is split
 * into two parallel lists: the year goes into years, and the month number with its income goes
 * into months.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.MonthlyValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the months the user has a bill for, newest first: each month's year (years) and its
 * month and income (months). Both stay null until a rows array comes.
 */
public class MonthListRequest extends HttpRequest {

	/**
	 * years and months share an index: years.get(i) is the year of months.get(i).
	 */
	public List<Integer> years = null;
	public List<MonthlyValue> months = null;

	public MonthListRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.userAsset).setPath("GetMonthBillList").build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				success = responseJO.optBoolean("Success");
				JSONObject data = responseJO.optJSONObject("Data");
				// A missing Data object is treated like a missing rows array, so both lists stay
				// as they were.
				JSONArray rows = data == null ? null : data.optJSONArray("rows");
				if (success && rows != null) {
					years = new ArrayList<Integer>();
					months = new ArrayList<MonthlyValue>();
					for (int i = 0; i < rows.length(); i++) {
						JSONObject row = rows.optJSONObject(i);
						MonthlyValue month = new MonthlyValue();
						month.month = row.optInt("Month");
						// An Income that is missing or not a number reads as 0.0, and a missing
						// Month or Year reads as 0.
						month.value = row.optDouble("Income", 0d);
						years.add(row.optInt("Year"));
						months.add(month);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
