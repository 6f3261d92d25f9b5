/*
 * Fetches one page of trading records from the userAsset GetTradingRecordList endpoint and exposes
 * it through the Pageable interface. getItems returns the parsed TradingRecord list, getPageNumber
 * the page the server reported, and getPageSize a fixed 10.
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

public class TradingRecordListRequest extends HttpRequest implements Pageable {

	public TradingRecordListRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);

		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.userAsset)
				.setPath("GetTradingRecordList").build();
	}

	private int pageIndex = 1;

	private int pageSize = 10;

	public int currentPage;

	public int total;

	/**
	 * Null until a reply with Data.rows arrives. Each such reply replaces the list rather than
	 * appending to it, so only the latest page is held here.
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
				this.success = responseJO.optBoolean("Success");

				JSONObject json = responseJO.optJSONObject("Data");
				if (json != null) {
					currentPage = json.optInt("CurrentPage");
					total = json.optInt("total");
					JSONArray rows = json.optJSONArray("rows");

					if (rows != null) {
						items = new ArrayList();
						for (int i = 0; i < rows.length(); i++) {
							// getJSONObject throws on a non-object row, ending the loop with the
							// rows read so far in items.
							JSONObject item = rows.getJSONObject(i);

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
		// Reports the server's CurrentPage, which is 0 before any reply and after a reply without
		// Data.
		return currentPage;
	}

	@Override
	public int getPageSize() {
		return pageSize;
	}

}
