/*
 * Fetches the user's bank cards over GET and turns each element of a successful reply's "Data"
 * array into a BankCard appended to the public cards list. All parsing happens in onResponse, and
 * the list is read once that has run.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.BankCard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardListRequest extends HttpRequest {

	public BankCardListRequest(WeakActivityHandler activity,
			ResponseHandler handler) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(
				ApiEndpoints.pay).setPath("GetBankCardList").setHttpMethod(
				HttpMethod.GET).build();
	}

	/**
	 * Raw list of BankCard. It is never cleared, so a second reply handled by the same instance
	 * adds to the earlier cards.
	 */
	public ArrayList cards = new ArrayList();

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {

		if (requestSuccess) {

			try {

				JSONObject jobj = new JSONObject(responseBody);
				if (jobj != null) {

					success = jobj.optBoolean("Success");
					JSONArray data = jobj.optJSONArray("Data");
					if (success) {
						if (data != null) {
							for (int i = 0; i < data.length(); i++) {
								// getJSONObject throws on a non-object element, which ends the
								// loop in the catch below and keeps only the cards parsed before
								// it.
								JSONObject json = data.getJSONObject(i);
								if (json != null) {
									BankCard bc = new BankCard(json);
									cards.add(bc);
								}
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
