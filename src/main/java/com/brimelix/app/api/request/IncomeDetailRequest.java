/*
 * Fetches the user's daily income list from the user asset endpoint and turns each Data row into a
 * DayIncome in incomes.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.DayIncome;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's income of the last days, oldest first. incomes stays null until a Data array comes.
 */
public class IncomeDetailRequest extends HttpRequest {

	public List<DayIncome> incomes = null;

	public IncomeDetailRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.userAsset).setPath("GetDailyIncomeList").build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		// On an HTTP failure, or a body that is not JSON, success and incomes keep their earlier
		// values.
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				success = responseJO.optBoolean("Success");
				JSONArray rows = responseJO.optJSONArray("Data");
				// A fresh list replaces incomes only when Success is true and Data is an array. An
				// empty array gives an empty list, not null, so an empty list means an answer with
				// no days, while null means no usable answer yet.
				if (success && rows != null) {
					incomes = new ArrayList<DayIncome>();
					for (int i = 0; i < rows.length(); i++) {
						incomes.add(new DayIncome(rows.optJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
