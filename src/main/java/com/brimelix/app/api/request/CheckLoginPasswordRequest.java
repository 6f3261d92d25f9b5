/*
 * Checks the login password through CheckLoginPassword under the user endpoints, flagged as
 * needing login. When the server answers Success false with a Data object, that object is turned
 * into a PasswordLockInfo for the caller.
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
public class CheckLoginPasswordRequest extends HttpRequest{
	
	/**
	 * Set only on a failed check that carries Data; after a successful check it stays null on a
	 * fresh instance.
	 */
	public PasswordLockInfo verifyInfo = null; 

	public CheckLoginPasswordRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.user)
				.setPath("CheckLoginPassword")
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
					// Data is read only on failure, so the Data of a successful response is
					// ignored.
					if (!success) {
						JSONObject data = jo.optJSONObject("Data");
						if (data != null) {
							this.verifyInfo = new PasswordLockInfo(data);
						}
					} 
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

}
