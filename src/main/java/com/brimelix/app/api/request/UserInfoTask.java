package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Growth/GetUserInfo (isSetting): the user's growth page. A good answer is kept in the cache
 * ("cache_name", "userPersonalInfo" + user id), which the page shows when a later one fails;
 * running is true while a request is out.
 */
public class UserInfoTask extends HttpRequest {
	public UserInfoModel result;
	public boolean running;

	public UserInfoTask(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.growth)
				.setPath("GetUserInfo")
				.build();
	}

	@Override
	public void execute(Map params) {
		running = true;
		super.execute(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		running = false;
		result = null;
		if (ok && success) {
			try {
				JSONObject data = new JSONObject(responseString).optJSONObject("Data");
				if (data != null) {
					result = new UserInfoModel(data);
					PreferenceCache.putString2("cache_name", "userPersonalInfo" + BrimelixApplication.getUserInfo().getUserId(), data.toString());
				} else {
					success = false;
				}
			} catch (JSONException e) {
				success = false;
			}
		}
	}
}
