/*
 * Fetches the user's investment records from the project GetUserInvestRecord endpoint. On a
 * successful reply it parses BidList into Project objects and RecentEndedCount into
 * recentEndedCount. It then caches the whole Data JSON under cache_name/myInvestList and calls
 * BrimelixApplication.loadMyInvestList, always after that cache write.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.Project;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInvestRecordRequest extends HttpRequest {
	
	public UserInvestRecordRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.project).setPath("GetUserInvestRecord").build();
	}

	public List investRecords = null;
	public int recentEndedCount = 0;

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				success = responseJO.optBoolean("Success");
				JSONObject data = responseJO.optJSONObject("Data");
				JSONObject json=null;

				if (success) {
					if(data!=null){
						recentEndedCount = data.optInt("RecentEndedCount");
						// The list is created before BidList is read, so a Data without BidList
						// gives an empty list, not null.
						investRecords = new ArrayList();
						JSONArray rows = data.optJSONArray("BidList");
						
						if (rows != null) {
							for (int i = 0; i < rows.length(); i++) {
								// optJSONObject returns null for non-object entries, which are
								// skipped rather than ending the loop.
								json = rows.optJSONObject(i);
								if (json != null) {
									investRecords.add(new Project(json));
								}
							}
						}
						PreferenceCache.putString2("cache_name", "myInvestList", data.toString());
						BrimelixApplication.loadMyInvestList();
					}else{
						PreferenceCache.putString2("cache_name", "myInvestList", "");
						BrimelixApplication.loadMyInvestList();
					}
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
