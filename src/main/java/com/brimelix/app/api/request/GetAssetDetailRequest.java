/*
 * Fetches the asset detail with a GET to GetAssetDetail under userAsset. On success it builds an
 * AssetSummary2 from Data and caches the raw Data JSON through PreferenceCache. It then passes the
 * summary to BrimelixApplication, and getItems returns the same summary.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.AssetSummary2;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAssetDetailRequest extends HttpRequest {

	/**
	 * Null until a successful response with Data arrives; a later success without Data does not
	 * clear it.
	 */
	private AssetSummary2 assetDetail = null;
	
	public GetAssetDetailRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
			.setParent(ApiEndpoints.userAsset)
			.setPath("GetAssetDetail")
			.setHttpMethod(HttpMethod.GET)
			.build();
	}
	
	public AssetSummary2 getItems(){
		return assetDetail;
	}
	
	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				this.success = jo.optBoolean("Success");
				JSONObject data = jo.optJSONObject("Data");
				if (this.success) {
					if (data != null){
						this.assetDetail = new AssetSummary2(data);
						PreferenceCache.putString2("cache_name", "assetDetail", data.toString());
					} else {
						// When Data is absent an empty string is cached, overwriting any earlier
						// cached detail.
						PreferenceCache.putString2("cache_name", "assetDetail", "");
					}
					// This runs on every success, even without Data, and passes whatever
					// assetDetail holds, which may be null.
					BrimelixApplication.setAssetDetail(assetDetail);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
