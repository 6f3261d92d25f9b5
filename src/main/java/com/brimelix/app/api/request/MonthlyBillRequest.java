/*
 * Fetches one month's bill from the user asset endpoint into billData.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.MonthlyBillData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bill of one month (year, month). billData stays null until a Data object comes.
 */
public class MonthlyBillRequest extends HttpRequest {

	public MonthlyBillData billData = null;

	public MonthlyBillRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.userAsset).setPath("GetMonthlyBill").build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				success = responseJO.optBoolean("Success");
				JSONObject data = responseJO.optJSONObject("Data");
				// A parsed answer that fails or lacks Data resets billData to null, so it never
				// shows an earlier month's bill after such an answer. An HTTP failure or a body
				// that is not JSON skips this line and keeps the earlier value.
				billData = success && data != null ? new MonthlyBillData(data) : null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
