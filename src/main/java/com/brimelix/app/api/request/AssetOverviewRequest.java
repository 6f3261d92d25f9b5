/*
 * Fetches the user's asset overview and parses the "Data" object of a successful reply into an
 * AssetSummary. It caches that raw object as a preference string and publishes the summary to the
 * application. The constructor fixes the endpoint, onResponse does all parsing and storage, and
 * getItems returns the parsed result afterwards.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AssetSummary;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetOverviewRequest extends HttpRequest {
	
	/**
	 * Stays null until a successful reply arrives. It is kept across calls, so a later reply
	 * without Data leaves an earlier summary in place.
	 */
	private AssetSummary overview = null;

	public AssetOverviewRequest(WeakActivityHandler activity,
			ResponseHandler handler) {
		super(activity, handler);
		requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.userAsset).setPath("GetAssetOverview").build();
	}

	public AssetSummary getItems() {
		return overview;
	}

	@Override
	public void onResponse(String response, boolean requestSuccess) {
		try {
			if (requestSuccess) {
				JSONObject responseObject = new JSONObject(response);
				success = responseObject.optBoolean("Success");
				JSONObject dataObject = responseObject.optJSONObject("Data");
				if (success) {
					if (dataObject != null) {
						overview = new AssetSummary(dataObject);
						PreferenceCache.putString2("cache_name", "assetOverview", dataObject
								.toString());
					}else{
						// Writing an empty string, rather than skipping the write, lets a reply
						// without Data overwrite any earlier cached overview.
						PreferenceCache.putString2("cache_name", "assetOverview","");
					}
					// Ensures a non-null summary is published whenever Success is true, even if no
					// Data was ever parsed.
					if(overview == null){
						overview = new AssetSummary(new JSONObject());
					}
					BrimelixApplication.setAssetOverview(overview);
				}
			}
		} catch (JSONException jsone) {
			// A malformed body ends here with the cache and the application's overview untouched.
			jsone.printStackTrace();
		}
		
	}

}
