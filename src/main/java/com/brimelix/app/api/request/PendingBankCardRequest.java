package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card given for a bind or change that waits for its SMS check, to be confirmed by the user:
 * its number, bank, holder, and the key (the bind's custom auth code) the check goes on with.
 */
public class PendingBankCardRequest extends HttpRequest {

	public PendingBankCardRequest(WeakActivityHandler activity, ResponseHandler handler) {
		super(activity, handler);
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.auth).setPath("GetPendingBankCard")
				.setHttpMethod(HttpMethod.GET).setNeedLogin(true).build();
	}

	public String cardNo = "";
	public String bankName = "";
	public String realName = "";
	public String iconUrl = "";
	public String cardKey = "";
	public String message = "";

	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		if (requestSuccess) {
			try {
				JSONObject jobj = new JSONObject(responseBody);
				success = jobj.optBoolean("Success");
				message = jobj.optString("ErrorMessage");
				JSONObject data = jobj.optJSONObject("Data");
				if (success && data != null) {
					cardNo = data.optString("CardNo");
					bankName = data.optString("BankName");
					realName = data.optString("RealName");
					iconUrl = data.optString("IconUrl");
					cardKey = data.optString("CardKey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
