/*
 * Fetches from the pay endpoint, with login required, the bank name and the list of payment
 * channels. Each channel becomes a PayingWay, and the one the server marks Selected is noted in
 * selectedPayId.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.PayingWay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The top-up channels the user's card can be topped up by, and the one in use (selectedPayId).
 */
public class QueryPayChannelRequest extends HttpRequest {

	public QueryPayChannelRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pay).setPath("GetPayChannel")
				.setHttpMethod(HttpMethod.GET).setNeedLogin(true).build();
	}

	public String bankName = "";
	/**
	 * Stays 0 when no channel is marked Selected; when several are, the last one in the list wins.
	 */
	public int selectedPayId = 0;
	/**
	 * Channels are appended, not cleared, so reusing this object for a second answer adds the new
	 * channels after the old ones.
	 */
	public ArrayList<PayingWay> channels = new ArrayList<PayingWay>();

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		if (requestSuccess) {
			try {
				JSONObject jobj = new JSONObject(responseBody);
				success = jobj.optBoolean("Success");
				JSONObject data = jobj.optJSONObject("Data");
				if (success && data != null) {
					bankName = data.optString("BankName");
					JSONArray list = data.optJSONArray("PayChannelList");
					for (int i = 0; list != null && i < list.length(); i++) {
						JSONObject json = list.optJSONObject(i);
						// Entries that are not objects are skipped, so channels can be shorter
						// than PayChannelList.
						if (json != null) {
							PayingWay way = new PayingWay(json);
							// payName is set from PayName after the PayingWay is built from the
							// same object.
							way.payName = json.optString("PayName");
							if (json.optBoolean("Selected")) {
								selectedPayId = way.payId;
							}
							channels.add(way);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
