/*
 * Registers through the user service's Register endpoint, which requires login. On success it
 * installs the returned user as the application's current user and caches its JSON in preferences.
 * Invitation status goes into static fields, so it can be read after the request object is gone.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends HttpRequest {

    /**
     * Shared by all instances and written only on a successful reply with Data. A later
     * registration that fails or lacks Data leaves the previous values in place.
     */
    public static boolean isInvited = false;
	public static double invitedExperienceAmount;
	private UserInfo userInfo = null;
	
	public RegisterRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.user)
			.setPath("Register")
			.setNeedLogin(true)
			.build();
	}
	
	/**
	 * Returns null until a successful response containing Data has been handled.
	 */
	public UserInfo getItems() {
		return userInfo;
	}
	
	@Override
	public void onResponse(String responseString, boolean ok) {
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				success = json.optBoolean("Success");

                JSONObject result = json.optJSONObject("Data");
                if (success) {
                    if (result != null) {
                        isInvited = result.optBoolean("IsInvited", false);
                        // Defaults to 0.0 when the server omits the amount.
                        invitedExperienceAmount = result.optDouble("InvitedExperienceAmount", 0.0);

                        // The same Data object both builds the user and is cached as text under
                        // cache_name/userInfo, so the cached copy matches the installed user.
                        userInfo = new UserInfo(result);
                        BrimelixApplication.setUserInfo(userInfo);
                        PreferenceCache.putString2("cache_name", "userInfo", result.toString());
                    }else {
                        // A successful reply without Data clears the cached user string but does
                        // not change the application's user info.
                        PreferenceCache.putString2("cache_name", "userInfo", "");
                    }
                }
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}							
		}
	}
}
