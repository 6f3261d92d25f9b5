/*
 * Fetches a page of activity entries from the activity GetActManagerList endpoint. When the HTTP
 * call succeeds, it parses the JSON reply into public fields that the response handler can read:
 * the page number, the total count and a list of ActivityBanner objects, built one per row.
 */
package com.brimelix.app.api.request;

import java.util.ArrayList;
import java.util.List;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ActivityBanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActManagerListRequest extends HttpRequest {

	public ActManagerListRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.activity).setPath("GetActManagerList")
				.build();
	}

	public int currentPage;
	public int total;

	/**
	 * Stays null until a reply carries a Data.rows array. It is then replaced by a fresh list, so
	 * an empty rows array gives an empty list rather than null.
	 */
	public List actManagers = null;

	@Override
	public void onResponse(String response, boolean httpSuccess) {

		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);

				this.success = responseJO.optBoolean("Success");

				JSONObject json = responseJO.optJSONObject("Data");
				if (json != null) {
					currentPage = json.optInt("CurrentPage");
					// The key is lower-case "total", beside "CurrentPage"; optInt gives 0 when a
					// key is absent.
					total = json.optInt("total");
					JSONArray rows = json.optJSONArray("rows");

					if (rows != null) {
						actManagers = new ArrayList();

						JSONObject item;
						for (int i = 0; i < rows.length(); i++) {
							// getJSONObject throws JSONException on a non-object row, which ends
							// parsing with the rows read so far kept in actManagers.
							item = rows.getJSONObject(i);
							if (item != null) {
								actManagers.add(new ActivityBanner(item));
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
