/*
 * Loads one page of the user's fixed-term deposits from the pocket money endpoint. When sent
 * through send, the DataRequest callback hears of the sending and then of the answer. Each row
 * becomes a Project appended to list, and the page number and total are read from Data.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.model.Project;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定期列表: the user's fixed-term deposits of one status (1 investing, 2 ended, 3 rolled out), a
 * page at a time, as project rows.
 */
public class InvestListRequest extends DataRequest {
	/**
	 * Rows are appended and never cleared here, so sending the same object twice, say for two
	 * pages of 10, leaves 20 entries.
	 */
	public ArrayList list = new ArrayList();
	public int page;
	public int total;

	public InvestListRequest(WeakActivityHandler activity, Callback callback) {
		super(activity, callback);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pocketMoney).setPath("GetRegularList").build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				if (this.success && data != null) {
					page = data.optInt("CurrentPage");
					total = data.optInt("total");
					JSONArray rows = data.optJSONArray("rows");
					// A missing rows array is checked in the loop condition, so page and total are
					// still set while nothing is added.
					for (int i = 0; rows != null && i < rows.length(); i++) {
						list.add(new Project(rows.optJSONObject(i)));
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
