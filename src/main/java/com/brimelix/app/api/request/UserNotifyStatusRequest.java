/*
 * Reads unread counts for three notification types from the message GetUserNotifyStatus endpoint.
 * It stores them in public fields and also as ints in the default preferences under msgDot,
 * huodongDot and feedBackDot.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.PreferenceCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNotifyStatusRequest extends HttpRequest{

	public int msgUnreadCount = 0;
	public int activityDotCount = 0;
	public int feedbackDotCount = 0;
	
	public UserNotifyStatusRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler){
		super(activityHandler,responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.message).setPath("GetUserNotifyStatus").build();
	}

	@Override
	public void onResponse(String response,boolean httpSuccess) {
		if(httpSuccess){
			try {
				JSONObject responseJO=new JSONObject(response);
				this.success=responseJO.optBoolean("Success");
				JSONArray rows = responseJO.optJSONArray("Data");
				if(rows!=null){
					JSONObject item = null;
					for(int i = 0;i<rows.length();i++){
						item = rows.optJSONObject(i);
						if(item!=null){
							// Type 1 uses UnReadCount for messages, type 2 uses UnRequestCount for
							// activities and type 3 uses UnReadCount for feedback. A count is
							// taken only when above 0, and a later row of the same type replaces
							// an earlier one. For example, rows
							// [{NotifyType:1,UnReadCount:4},{NotifyType:3,UnReadCount:0}] give
							// msgUnreadCount 4 and feedbackDotCount 0.
							if(item.optInt("NotifyType")==1&&item.optInt("UnReadCount")>0){
								this.msgUnreadCount=item.optInt("UnReadCount");
							}
							if(item.optInt("NotifyType")==2&&item.optInt("UnRequestCount")>0){
								this.activityDotCount=item.optInt("UnRequestCount");
							}
							if(item.optInt("NotifyType")==3&&item.optInt("UnReadCount")>0){
								this.feedbackDotCount=item.optInt("UnReadCount");
							}
						}
					}
					// The counters are written even when Success is false, as long as Data is an
					// array; a type with no qualifying row keeps this object's starting value of
					// 0.
					PreferenceCache.putInt2("default", "msgDot",msgUnreadCount);
					PreferenceCache.putInt2("default", "huodongDot",activityDotCount);
					PreferenceCache.putInt2("default", "feedBackDot",feedbackDotCount);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
