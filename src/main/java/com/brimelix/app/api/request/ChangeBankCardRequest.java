/*
 * Sends the bank-card change request to the ChangeBankCard path under the auth endpoints, flagged
 * as needing login. On a response whose status is true, it copies Success into success and
 * SurplusAuthTime and CustomAuthCode from Data into public fields for the caller to read.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONObject;

/**
 * 发送更换银行验证码
 *
 */
public class ChangeBankCardRequest extends HttpRequest{

    /**
     * Filled from Data.SurplusAuthTime, and 0 when that key is missing. It is left untouched when
     * Data is absent.
     */
    public int surplusAuthTime;
    public String customAuthCode;

    public ChangeBankCardRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);
        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.auth)
                .setPath("ChangeBankCard")
                .setNeedLogin(true)
                .build();
    }

    @Override
    public void onResponse(String content, boolean status) {
        // This catches Exception, not only JSONException, so any failure while parsing is printed
        // and the fields keep whatever they held before.
        try {
            if (status) {
                JSONObject jo = new JSONObject(content);
                if (jo != null) {
                    this.success = jo.optBoolean("Success");
                    JSONObject data = jo.optJSONObject("Data");
                    if (data != null) {
                        this.surplusAuthTime = data.optInt("SurplusAuthTime", 0);
                        this.customAuthCode = data.optString("CustomAuthCode");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
