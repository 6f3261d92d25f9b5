/*
 * Fetches the app switch configuration from the config GetSwitchConfig endpoint. When Success is
 * true, it installs the configuration app-wide through BrimelixApplication and caches the raw Data
 * JSON under cache_name/switchConfig.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchConfigRequest extends HttpRequest {
	
	/**
	 * Holds the last configuration this request parsed; stays null unless a reply reported
	 * Success.
	 */
	public AppConfig switchConfig;
	
	public SwitchConfigRequest(WeakActivityHandler activityHandler,ResponseHandler responseHandler) {
		super(activityHandler,responseHandler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.config)
				.setPath("GetSwitchConfig")
				.build();
		}

	@Override
	public void onResponse(String response,boolean httpSuccess) {
		if(httpSuccess){
			try {
				JSONObject responseJO=new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				JSONObject json=responseJO.optJSONObject("Data");
				if(success){
					// AppConfig is built even when Data is null, so its constructor receives null
					// in that case; the cache then gets an empty string instead of JSON.
					switchConfig=new AppConfig(json);
					BrimelixApplication.setSwitchConfig(this.switchConfig);
					if(json!=null){
						PreferenceCache.putString2("cache_name", "switchConfig", json.toString());						
					}else{
						PreferenceCache.putString2("cache_name", "switchConfig", "");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

	
}
