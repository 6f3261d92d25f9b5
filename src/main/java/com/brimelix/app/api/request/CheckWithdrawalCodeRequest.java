/*
 * Checks the withdrawal SMS code with a GET to CheckWithdrawalCode under sms. On a response whose
 * status is true, success and codeValid are filled from Success and the boolean Data.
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
 * 发送体现短信验证码后，检查验证码是否正确
 *
 */
public class CheckWithdrawalCodeRequest extends HttpRequest {

	/**
	 * Starts false and turns true only when a parsed response has Data true, so a skipped or
	 * unparsable response reads as an invalid code.
	 */
	public boolean codeValid = false;

	public CheckWithdrawalCodeRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);

		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.sms)
				.setPath("CheckWithdrawalCode")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success"); //tell whether the check is complete and valid
					this.codeValid = jo.optBoolean("Data"); // ture or false indicates whether the verification code is correct.
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
