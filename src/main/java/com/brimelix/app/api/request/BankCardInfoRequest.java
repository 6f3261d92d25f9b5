/*
 * Fetches the user's bound bank card over GET and copies each field of the reply's "Data" object
 * into a public field, caching that object as a preference string. onResponse fills the fields,
 * and getCard afterwards repacks bank name, code, icon and card number into a BankCard.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.PreferenceCache;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardInfoRequest extends HttpRequest {
	
	public BankCardInfoRequest(WeakActivityHandler activity,
			ResponseHandler handler) {
		super(activity, handler);
		
		this.requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.pay).setPath("GetBankCardInfo").setHttpMethod(HttpMethod.GET).build();
	}

	/**
	 * String fields start as empty strings, except bankName and iconUrl, which stay null until a
	 * successful reply fills them.
	 */
	public String bankCode = "";
	
	/**
	 * Limits are read with optInt, so a missing key leaves 0, the same as before any reply.
	 */
	public int dailyLimit;
	
	public String bankName;
	
	public String iconUrl;
	
	public String cardNo = "";
	
	public int monthlyLimit;
	
	public int eachLimit;
	
	public String agreeNo = "";
	
	public String province = "";
	
	public String city = "";

	public String subbranchName = "";
	
	public String value = "";
	
	@Override
	public void onResponse(String responseBody, boolean requestSuccess) {
		
		if(requestSuccess){
			
			try {
				
				JSONObject jobj = new JSONObject(responseBody);
				if(jobj != null){
					
					success = jobj.optBoolean("Success");
					JSONObject data = jobj.optJSONObject("Data");
					// When Success is false, the fields and the cache keep whatever they held
					// before.
					if(success){
						
						if(data!= null){
							
							// optString gives an empty string for a missing key, so after a
							// successful reply no string field is null.
							cardNo = data.optString("CardNo");
							agreeNo = data.optString("AgreeNo");
							bankCode = data.optString("BankCode");
							bankName = data.optString("BankName");
							iconUrl = data.optString("IconUrl");
							eachLimit = data.optInt("EachLimit");
							dailyLimit = data.optInt("DailyLimit");
							monthlyLimit = data.optInt("MonthlyLimit");
							
							province = data.optString("Province");
							
							city = data.optString("City");
							
							subbranchName = data.optString("SubbranchName");
							value=data.optString("Value");
							PreferenceCache.putString2("cache_name", "bank_card_info", data.toString());
						}else{
							// Clears the cached card when the reply succeeds without Data, while
							// the fields keep their previous values.
							PreferenceCache.putString2("cache_name", "bank_card_info", "");
						}
						
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	

	/** The answer's card as other versions' screens hold it (bank, logo, number). */
	public com.brimelix.app.model.BankCard getCard() {
		// Any JSONException while building the object yields null, so callers must check the
		// result.
		try {
			return new com.brimelix.app.model.BankCard(new JSONObject().put("BankName", bankName).put("BankCode", bankCode)
					.put("IconUrl", iconUrl).put("CardNo", cardNo));
		} catch (JSONException e) {
			return null;
		}
	}
}
