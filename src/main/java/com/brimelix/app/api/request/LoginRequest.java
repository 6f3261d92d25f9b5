/*
 * Sends a login to the user Login endpoint. On a successful reply it makes the returned user the
 * app-wide user, caches its JSON under cache_name/userInfo and then starts a UserConfigRequest to
 * fetch that user's settings. On a rejected login it instead keeps the server's password-error
 * details in passwordError.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.PasswordLockInfo;
import com.brimelix.app.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends HttpRequest {

	public LoginRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);

		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user).setPath("Login")
				.setNeedLogin(true).build();
	}

	private UserInfo userInfo = null;
	public PasswordLockInfo passwordError = null;

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		try {
			if (httpSuccess) {
				JSONObject responseJO = new JSONObject(response);

				this.success = responseJO.optBoolean("Success");
				JSONObject json = responseJO.optJSONObject("Data");
				// The config request is started only after the user is set, because
				// UserConfigRequest attaches its settings to BrimelixApplication.getUserInfo() and
				// drops them when that is null.
				if (success) {
					if (json != null) {
						userInfo = new UserInfo(json);
						BrimelixApplication.setUserInfo(userInfo);
						PreferenceCache.putString2("cache_name",
								"userInfo", json.toString());
					}else{
						PreferenceCache.putString2("cache_name",
								"userInfo", "");
					}
					new UserConfigRequest(null, null).sendRequest(null);
				} else {
					// PasswordErrorModel inside Data carries the lock details; without it
					// passwordError stays null.
					if (json != null) {
						JSONObject passwordErrorJO = json
								.optJSONObject("PasswordErrorModel");
						if (passwordErrorJO != null)
							this.passwordError = new PasswordLockInfo(
									passwordErrorJO);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			this.userInfo = null;
		}
	}

}
