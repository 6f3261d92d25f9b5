/*
 * Loads the account's sensitive operation list for a logged-in user and parses it into
 * operationList. onResponse sets success itself, from the body's Success field.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.SecurityOperationList;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 账户的敏感操作列表(修改密码、绑卡换卡、更换手机), 需登录
 */
public class SensitiveOperationListRequest extends HttpRequest {

	/**
	 * Built only when Success is true and Data is an object; otherwise it keeps its earlier value,
	 * which is null before any answer.
	 */
	public SecurityOperationList operationList;

	public SensitiveOperationListRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
		super(handler, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.user)
			.setPath("GetSensitiveOperationList")
			.setNeedLogin(true)
			.build();
	}

	/** The name the other version's screen uses (its presenter's load). */
	public void load(HashMap params) {
		sendRequest(params);
	}

	@Override
	public void onResponse(String responseString, boolean ok) {
		// A failed transport leaves success untouched, and malformed JSON is only logged.
		if (ok) {
			try {
				JSONObject json = new JSONObject(responseString);
				success = json.optBoolean("Success");
				JSONObject data = json.optJSONObject("Data");
				if (success && data != null) {
					operationList = new SecurityOperationList(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
