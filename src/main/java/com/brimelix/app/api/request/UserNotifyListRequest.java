/*
 * Fetches a page of user notifications from the message GetUserNotifyList endpoint, parsing Data
 * into page numbers and a list of Message2 objects. When the reply reports Success for page 1, it
 * also caches the whole raw response under cache_name/notify_message and passes the list to
 * BrimelixApplication.setAssetRows.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.Message2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNotifyListRequest extends HttpRequest{

	public int currentPage;
	public int total;
	public int pageIndex=1;
	public int pageSize=10;
	public List notifies = null;
	
	public UserNotifyListRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler){
		super(activityHandler,responseHandler);
		this.requestConfig=new ApiEndpointBuilder().setParent(ApiEndpoints.message).setPath("GetUserNotifyList").build();
	}


	@Override
	public void onResponse(String response,boolean httpSuccess) {
		if(httpSuccess){
			try {
				JSONObject responseJO=new JSONObject(response);
				success = responseJO.optBoolean("Success");
				JSONObject json=responseJO.optJSONObject("Data");
				if(json!=null){
					currentPage=json.optInt("CurrentPage", 0);
					total=json.optInt("total", 0);
					JSONArray rows=json.optJSONArray("rows");
					if(rows!=null){
						// optJSONObject yields null for non-object rows instead of throwing, so
						// one bad row is skipped and the rest are still read.
						notifies = new ArrayList();
						JSONObject item=null;
						for(int i = 0;i<rows.length();i++){
							item = rows.optJSONObject(i);
							if(item!=null){
								notifies.add(new Message2(item));
							}
						}
					}
				}
				
				// Only the first page is cached, so later pages never overwrite it. When Data is
				// missing, currentPage is 0 and nothing is cached; notifies can still be null here
				// when rows is absent.
				if(success&&currentPage==1){
					PreferenceCache.putString2("cache_name", "notify_message", response);
					BrimelixApplication.setAssetRows(notifies);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
