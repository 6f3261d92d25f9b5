/*
 * Verifies the login password through VerifyLoginPassword under user, flagged as needing login. A
 * reply with Data yields requestId, and a failed reply with Data also yields a PasswordLockInfo in
 * verifyInfo.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.PasswordLockInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证登录密码
 *
 */
public class VerifyLoginPasswordRequest extends HttpRequest{
	
	public String password = "";
	/**
	 * Starts empty and is replaced by Data.RequestId whenever Data is present, on success or
	 * failure alike; a missing key gives an empty string.
	 */
	public String requestId = "";
	public PasswordLockInfo verifyInfo = null; 

	public VerifyLoginPasswordRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("VerifyLoginPassword")
				.setNeedLogin(true)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");
					JSONObject data = jo.optJSONObject("Data");
					if (data != null) {
						this.requestId = data.optString("RequestId");
					}
					// On success verifyInfo is left as it was, which is null for a fresh instance.
					if (!success && data != null) {
						this.verifyInfo = new PasswordLockInfo(data);
					} 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

}
