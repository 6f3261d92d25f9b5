/*
 * Checks the SMS code for a login-password change with a GET to CheckChangeLoginPassword under the
 * sms endpoints. It stores Success in success and the Data value, as a string, in result.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据短信验证码判断验证码是否正确
 *
 */
public class CheckChangeLoginPasswordRequest extends HttpRequest{
	/**
	 * Holds Data converted to text by optString, so a boolean or number arrives in its string form
	 * and a missing key as an empty string. It is null until a response is parsed.
	 */
	public String result;
	public CheckChangeLoginPasswordRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.sms)
				.setPath("CheckChangeLoginPassword")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}
	
	@Override
	public void onResponse(String content, boolean status) {
		try {
			if(status){
				JSONObject jo = new JSONObject(content);
				if(jo!=null){
					this.success = jo.optBoolean("Success");
					this.result = jo.optString("Data");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace(); 
		}
	}

}
