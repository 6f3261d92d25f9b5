/*
 * Verifies the SMS code sent to a new phone number with a GET to CheckNewPhoneNumberCode under
 * sms. It sets success from Success and codeValid from the boolean Data.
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
 * 验证新电话
 *
 */
public class CheckNewPhoneNumberCodeRequest extends HttpRequest{

	public CheckNewPhoneNumberCodeRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);

		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.sms)
				.setPath("CheckNewPhoneNumberCode")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");
					codeValid = jo.optBoolean("Data");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    /**
     * Although it is declared after onResponse, this is a plain field: false by default and set
     * only when a response with status true parses.
     */
    public boolean codeValid;

}
