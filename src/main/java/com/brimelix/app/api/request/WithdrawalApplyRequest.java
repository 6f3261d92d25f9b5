/*
 * Applies for a withdrawal through WithdrawalApply under the pay endpoints, flagged as needing
 * login. A reply with status true sets success and, when Data is present, copies the card, bank,
 * message, arrival amount and times into public fields.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 *
 */
public class WithdrawalApplyRequest extends HttpRequest{

	/**
	 * These string fields are null until a reply with Data arrives; after that, any missing key
	 * becomes an empty string.
	 */
	public String cardNo;
	public String bankCode;
	public String withdrawalMessage;
	/** What reaches the card (the amount less the fee), when it was applied for and when it is due. */
	public double arrivalAmount;
	public String applyTime, completeTime;

	public WithdrawalApplyRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
		super(activity, responseHandler);
		this.requestConfig = new ApiEndpointBuilder()
				.setParent(ApiEndpoints.pay)
				.setPath("WithdrawalApply")
				.setNeedLogin(true)
				.build();
	}

	@Override
	public void onResponse(String content, boolean status) {
		try {
			if (status) {
				JSONObject jo = new JSONObject(content);
				if (jo != null) {
					this.success = jo.optBoolean("Success");
					JSONObject data = jo.optJSONObject("Data");
					// The fields are filled whether or not Success is true, so a failed reply with
					// Data still replaces them.
					if (data != null) {
						this.cardNo = data.optString("CardNo");
						this.bankCode = data.optString("BankCode");
						this.withdrawalMessage = data.optString("WithdrawalMessage");
						this.arrivalAmount = data.optDouble("ArrivalAmount", 0);
						this.applyTime = data.optString("ApplyTime");
						this.completeTime = data.optString("CompleteTime");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	

}
