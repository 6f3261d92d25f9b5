/*
 * Fetches activity banners over GET and converts each object in a successful reply's "Data" array
 * into an ActivityBanner. Each one is added to the public banners list, all inside onResponse.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ActivityBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerListRequest extends HttpRequest {
	
	/**
	 * Raw list of ActivityBanner, appended to on each handled reply and never cleared.
	 */
	public List banners = new ArrayList();

	public BannerListRequest(WeakActivityHandler activity,
			ResponseHandler handler) {
		super(activity, handler);
		requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.activity).setPath("GetActBannerList").setHttpMethod(HttpMethod.GET).build();
	}

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		
		if(requestSuccess){
			try {
				JSONObject jobj = new JSONObject(responseBody);
				success = jobj.optBoolean("Success");
				JSONArray data = jobj.optJSONArray("Data");
				if(success){
					if(data!= null){
						for (int i = 0; i < data.length(); i++) {
							// optJSONObject returns null for an element that is not an object, so
							// such entries are skipped rather than stopping the loop. For example,
							// a Data array of an object, the number 5 and another object yields
							// two banners.
							JSONObject json = data.optJSONObject(i);
							if(json != null){
								ActivityBanner pd = new ActivityBanner(json);
								banners.add(pd);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
	}
}
