/*
 * Loads the regular pocket money page from the pocket money endpoint into purseData. It also hands
 * the page to BrimelixApplication, so other code sees the last page loaded. execute is a plain
 * alias for sendRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.PurseData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零钱包定期: the regular purse's page (PurseData), kept as the last one loaded.
 */
public class PurseRegularTask extends HttpRequest {
	public PurseData purseData;

	public PurseRegularTask(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pocketMoney).setPath("GetRegularInfo").build();
	}

	public void execute(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				// Both the field and the application-wide copy are replaced only on Success with a
				// Data object; otherwise this call changes neither.
				if (this.success && data != null) {
					purseData = new PurseData(data);
					BrimelixApplication.setPurseData(purseData);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
