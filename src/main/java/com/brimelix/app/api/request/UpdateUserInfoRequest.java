/*
 * Refreshes the user profile with a GET to UpdateUserInfo under user. On a successful reply it
 * builds a UserInfo from Data and hands it to BrimelixApplication. It then broadcasts
 * load_userinfo_me and caches the raw Data JSON through PreferenceCache.
 */
package com.brimelix.app.api.request;

import android.content.Intent;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserInfoRequest extends HttpRequest {

	/**
	 * Set only from a successful reply that carries Data; otherwise it keeps its earlier value.
	 */
	private UserInfo userInfo = null; 
	
	public UpdateUserInfoRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("UpdateUserInfo")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				if (this.success) {
					if (data != null) {
						this.userInfo = new UserInfo(data);
						BrimelixApplication.setUserInfo(userInfo);
					}
					// The broadcast goes out on every success, even when Data is missing and the
					// application's UserInfo was not replaced.
					LocalBroadcastHelper.sendBroadcast(new Intent("load_userinfo_me"));
					// Caches an empty string when Data is absent, overwriting any earlier cached
					// profile.
					PreferenceCache.putString2("cache_name", "userInfo", data != null ? data.toString() : "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	

}
