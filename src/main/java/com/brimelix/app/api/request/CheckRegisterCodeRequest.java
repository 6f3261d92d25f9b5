/*
 * Checks the registration SMS code with a GET to CheckRegisterCode under sms. The outcome is
 * reported solely as the inherited success flag taken from Success.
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
 * 检查用户注册短信验证码，
 *
 */
public class CheckRegisterCodeRequest extends HttpRequest{
	
	public CheckRegisterCodeRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.sms)
				.setPath("CheckRegisterCode")
				.setHttpMethod(HttpMethod.GET)
				.build();
	}
	
	@Override
	public void onResponse(String content, boolean status) {
		// A body that is not valid JSON raises JSONException, which is swallowed without printing
		// anything, so the caller sees only an unchanged success.
		try {
			if(status){
				JSONObject jor = new JSONObject(content);
				if(jor!=null){
					this.success = jor.optBoolean("Success");
				} 
				
	 		}
			
		} catch (JSONException e) {
			 
		} 
	}  

}
