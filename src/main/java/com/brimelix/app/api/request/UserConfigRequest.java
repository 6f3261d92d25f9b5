/*
 * Fetches the user's settings from the config GetUserConfig endpoint. On a successful reply it
 * attaches them to the current app-wide user if one is set, broadcasts BroadCast_refreshRechargBtn
 * and caches the Data JSON under cache_name/userConfig. LoginRequest starts this request right
 * after a successful login.
 */
package com.brimelix.app.api.request;

import android.content.Intent;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.AccountSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class UserConfigRequest extends HttpRequest {

	public UserConfigRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);

		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.config).setPath("GetUserConfig")
				.build();
	}

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		try {
			if (httpSuccess) {

				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				JSONObject json = responseJO.optJSONObject("Data");
				if (success) {
					// With no current user the settings are dropped, but the broadcast and the
					// cache write still happen.
					if (BrimelixApplication.getUserInfo() != null) {
						BrimelixApplication.getUserInfo().setSettings(
								new AccountSettings(json));
					}
					LocalBroadcastHelper.sendBroadcast(new Intent("BroadCast_refreshRechargBtn"));
					PreferenceCache.putString2("cache_name",
							"userConfig",
							json != null ? json.toString() : "");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
