/*
 * Fetches the user's message-reminder switches and turns each object in the reply's "Data" array
 * into a SwitchItem added to remindSwitches. On success the whole reply is cached as a preference
 * string keyed by the current user's id.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.SwitchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemindSwitchListRequest extends HttpRequest {
	
	/**
	 * Raw list of SwitchItem, appended to on each handled reply and never cleared.
	 */
	public List remindSwitches = new ArrayList();

	public RemindSwitchListRequest(WeakActivityHandler activity,
			ResponseHandler handler) {
		super(activity, handler);
		// No HTTP method is set, so the builder's default applies.
		this.requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.config).setPath("GetMessageRemindSwitchList").build();
	}

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		
		if(requestSuccess){
			
			try {
				JSONObject jobj = new JSONObject(responseBody);
				success = jobj.optBoolean("Success");
				if(success){
					// The key appends the user id, e.g. "remindList" plus id 42 gives
					// "remindList42", so different users' switches are cached apart. The whole
					// reply is stored, not just Data.
					PreferenceCache.putString2("cache_name", "remindList" + BrimelixApplication.getUserInfo().getUserId(), jobj.toString());
				}
				// Data is parsed even when Success is false.
				JSONArray data = jobj.optJSONArray("Data");
				if(data != null){
					for(int i=0; i<data.length(); i++){
						JSONObject item = data.optJSONObject(i);
						if(item != null){
							SwitchItem si = new SwitchItem(item);
							remindSwitches.add(si);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
