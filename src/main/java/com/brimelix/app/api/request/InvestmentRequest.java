/*
 * Posts an investment to the project Investment endpoint for a logged-in user and reads the Data
 * object of the reply into an invest result, an optional notice, an envelope flag and the
 * remaining amount. The fields keep their initial values when the HTTP call fails or Data is
 * missing.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Notice;
import com.brimelix.app.model.PasswordLockInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class InvestmentRequest extends HttpRequest {

	public InvestmentRequest(WeakActivityHandler activityHandler,
			ResponseHandler responseHandler) {
		super(activityHandler, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.project).setPath("Investment")
				.setNeedLogin(true).setHttpMethod(HttpMethod.POST).build();
	}

	public boolean isEnvelope = false;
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
					// Here Item is read from inside Data, unlike InvestmentQueryRequest, which
					// reads it from the top level of the reply.
					JSONObject userInfoJO = json.optJSONObject("Item");
					investResult = new PasswordLockInfo(json);
					if (userInfoJO != null)
						this.item = new Notice(userInfoJO);
					// optBoolean gives false when IsEnvelope is absent, so isEnvelope becomes true
					// only when the server sends true.
					this.isEnvelope = json.optBoolean("IsEnvelope");
					this.investSurplusAmount = json.optDouble(
							"InvestSurplusAmount", 0);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
