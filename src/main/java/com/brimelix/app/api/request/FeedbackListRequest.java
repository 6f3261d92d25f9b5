/*
 * Fetches the newest feedback messages over GET and rebuilds the public feedbacks list from the
 * reply's "Data" array, one FeedbackMessage per object element.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.FeedbackMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackListRequest extends HttpRequest {
	
	public FeedbackListRequest(WeakActivityHandler activity,ResponseHandler handler){
		
		super(activity,handler);
		
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.feedback).setPath("GetNewFeedbackList").setHttpMethod(HttpMethod.GET).build();
	}

	/**
	 * The initial capacity of 20 is only a sizing hint, and the list grows past it.
	 */
	public ArrayList feedbacks = new ArrayList(20);
	
	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		
		// The Success flag is neither read nor stored here, so any parsable body with a Data array
		// fills the list.
		if(requestSuccess){
			
			try{
				
				// Clearing first means each handled reply replaces the list, and a body that fails
				// to parse leaves it empty.
				feedbacks.clear();
				JSONObject jobj = new JSONObject(responseBody);
				
				if(jobj != null){
					JSONArray data = jobj.optJSONArray("Data");
					
					if(data != null && data.length() > 0){
						
						for(int i = 0 , dsize = data.length() ; i < dsize ; i++){
							JSONObject fbo = data.optJSONObject(i);
							if(fbo != null){
								FeedbackMessage f = new FeedbackMessage(fbo);
								feedbacks.add(f);
							}
						}
					}
				}
			
			}catch(Exception e){
				// Every exception is caught, including runtime ones from FeedbackMessage, so a bad
				// element ends parsing with the messages read so far.
				e.printStackTrace();
			}
		}
	}
}
