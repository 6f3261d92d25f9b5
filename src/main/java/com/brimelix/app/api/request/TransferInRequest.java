/*
 * Moves money into the pocket-money balance through TransferIn under pocketMoney. onResponse
 * parses the body without checking status and records the error code, message and Data on every
 * parsed reply. When Data exists it also records the available and credited amounts, the deposit
 * details and an optional SurprisePrize. send only forwards its map to sendRequest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.model.SurprisePrize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零钱投资，转入零钱车
 *
 */
public class TransferInRequest extends HttpRequest{
	public double availableAmount;// 返回值中的可用(Available)金额
	public double successfulAmount;// 返回值中的到账金额(SuccessfulAmount)

	public TransferInRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.pocketMoney)
				.setPath("TransferIn")
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			JSONObject json = new JSONObject(content);
			this.success = json.optBoolean("Success", false);
			JSONObject data = json.optJSONObject("Data");
			// Error fields are read whether or not Success is true; ErrorCode.fromCode receives an
			// empty string when the key is missing.
			errorCode = ErrorCode.fromCode(json.optString("ErrorCode"));
			errorMessage = json.optString("ErrorMessage");
			// errorData is the same Data object, or null when Data is absent.
			errorData = data;
			if (data != null) {
				this.availableAmount = data.optDouble("Available", 0);
				this.successfulAmount = data.optDouble("SuccessfulAmount", 0);
				// amount copies successfulAmount; for example, Data {"SuccessfulAmount":100} gives
				// 100 for both.
				amount = successfulAmount;
				investId = data.optString("Id");
				productName = data.optString("ProductName");
				endTime = data.optString("EndTime");
				reInvest = data.optBoolean("IsReInvest");
				limited = data.optBoolean("IsLimited");
				// Built only when SurprisePrize is a JSON object; otherwise the field is set to
				// null.
				surprisePrize = data.optJSONObject("SurprisePrize") == null ? null : new SurprisePrize(data.optJSONObject("SurprisePrize"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// A regular purse deposit's answer (a transfer in with a Period): the deposit made, its end and end-of-term
	// choice, whether the quota limited it, a surprise prize; and a failure's code, message and data.
	public double amount;
	/**
	 * Starts as an empty string, not null, so a reply without Data leaves an empty id.
	 */
	public String investId = "";
	public String productName = "";
	public String endTime = "";
	public boolean reInvest;
	public boolean limited;
	public SurprisePrize surprisePrize;
	public ErrorCode errorCode;
	public String errorMessage = "";
	public Object errorData;

	public void send(java.util.HashMap params) {
		sendRequest(params);
	}
}
