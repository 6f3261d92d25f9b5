/*
 * Describes a call to the user Logout endpoint. onResponse reads nothing from the reply and sets
 * no fields of its own.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * 用户退出登录
 * 
 */
public class LogoutRequest extends HttpRequest {

	public LogoutRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler) {
		super(activityHandler,responseHandler);
		this.requestConfig=new ApiEndpointBuilder().setParent(ApiEndpoints.user).setPath("Logout").build();
	}

	@Override
	public void onResponse(String response,boolean httpSuccess) {
	}

}
