/*
 * Fetches one notification from the message GetUserNotifyDetailsByNotifyId endpoint and copies its
 * Content, Title and ReadStatus from Data into public fields.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNotifyDetailsByIdRequest extends HttpRequest {
	
	/**
	 * content and title stay null until a reply with Data arrives. Then optString gives an empty
	 * string for a missing key, and optBoolean gives false for a missing ReadStatus.
	 */
	public String content;
	public String title;
	public boolean readStatus = false;
	public UserNotifyDetailsByIdRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler){
		super(activityHandler,responseHandler);
		this.requestConfig=new ApiEndpointBuilder().setParent(ApiEndpoints.message).setPath("GetUserNotifyDetailsByNotifyId").build();
		
	}
	
	@Override
	public void onResponse(String response,boolean httpSuccess) {
		if(httpSuccess){
			try {
				JSONObject responseJO=new JSONObject(response);
				this.success=responseJO.optBoolean("Success");
				JSONObject data=responseJO.optJSONObject("Data");
				if(data!=null){
					content = data.optString("Content");
					title = data.optString("Title");
					readStatus = data.optBoolean("ReadStatus");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
