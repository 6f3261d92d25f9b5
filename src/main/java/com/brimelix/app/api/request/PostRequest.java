/*
 * Posts to the auth service's Post endpoint, which requires login, and reads back a remaining auth
 * time and a custom auth code from Data.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONObject;

public class PostRequest extends HttpRequest {
	/**
	 * These start at 0 and empty text, and they keep those values when Data is absent. Inside
	 * Data, optInt and optString also yield 0 and "" for missing keys.
	 */
	public int surplusAuthTime = 0;
	public String customAuthCode = "";
	
	public PostRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.auth)
			.setPath("Post")	
			.setNeedLogin(true)
			.build();
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				if (json != null) {
					success = json.optBoolean("Success");
					JSONObject data = json.optJSONObject("Data");
					if (data != null) {
						surplusAuthTime = data.optInt("SurplusAuthTime");
						customAuthCode = data.optString("CustomAuthCode");
					}
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
