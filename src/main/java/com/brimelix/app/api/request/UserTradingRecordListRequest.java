/*
 * Fetches one page of the user's trading records from the userAsset GetUserTradingRecordList
 * endpoint and exposes it through Pageable. getItems returns the TradingRecord list, getPageNumber
 * the server's CurrentPage and getPageSize a fixed 10. Its parsing matches
 * TradingRecordListRequest; only the endpoint differs.
 */
package com.brimelix.app.api.request;

import java.util.ArrayList;
import java.util.List;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Pageable;
import com.brimelix.app.model.TradingRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserTradingRecordListRequest extends HttpRequest implements
		Pageable {

	public UserTradingRecordListRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.userAsset)
				.setPath("GetUserTradingRecordList").build();
	}

	private int pageIndex = 1;
	private int pageSize = 10;
	public int currentPage;
	public int total;

	/**
	 * Null until a reply with Data.rows arrives; each reply replaces the list, so it holds only
	 * the latest page.
	 */
	private List items = null;

	@Override
	public List getItems() {
		return items;
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);

				success = responseJO.optBoolean("Success");
				JSONObject data = responseJO.optJSONObject("Data");
				if (data != null) {
					this.currentPage = data.optInt("CurrentPage");
					// Uses the lower-case key total; a missing key gives 0.
					this.total = data.optInt("total");

					JSONArray rows = data.optJSONArray("rows");
					if (rows != null) {
						items = new ArrayList();
						JSONObject item;
						for (int i = 0; i < rows.length(); i++) {
							// getJSONObject throws JSONException on a non-object row; the loop
							// then stops and items keeps the rows added before it.
							item = rows.getJSONObject(i);
							if (item != null) {
								items.add(new TradingRecord(item));
							}
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getPageNumber() {
		return this.currentPage;
	}

	@Override
	public int getPageSize() {
		return this.pageSize;
	}

}
