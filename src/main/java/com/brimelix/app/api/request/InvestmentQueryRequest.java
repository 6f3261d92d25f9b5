/*
 * Queries the pocketMoney Investment endpoint for a logged-in user and unpacks the Data object of
 * the reply into an invest result, a remaining amount and an optional notice.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Notice;
import com.brimelix.app.model.PasswordLockInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentQueryRequest extends HttpRequest {

	public InvestmentQueryRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.pocketMoney).setPath("Investment")
				.setNeedLogin(true).build();
	}

	public Notice item = null;
	public PasswordLockInfo investResult = null;
	public double investSurplusAmount;

	@Override
	public void onResponse(String response, boolean httpSuccess) {
		if (httpSuccess) {
			try {
				JSONObject responseJO = new JSONObject(response);
				this.success = responseJO.optBoolean("Success");
				JSONObject json = responseJO.optJSONObject("Data");

				if (json != null) {
					investResult = new PasswordLockInfo(json);
					// Item is read from the top level of the reply, not from Data, and only when
					// Data is present; without Item the notice stays null.
					JSONObject userInfoJO = responseJO.optJSONObject("Item");
					if (userInfoJO != null)
						this.item = new Notice(userInfoJO);
					// Falls back to 0 when InvestSurplusAmount is absent or not numeric, so a Data
					// of {} leaves investSurplusAmount at 0.
					this.investSurplusAmount = json.optDouble(
							"InvestSurplusAmount", 0);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
