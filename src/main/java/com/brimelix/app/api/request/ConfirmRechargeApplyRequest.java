/*
 * Confirms a recharge application at ConfirmRechargeApply under the pay endpoints, flagged as
 * needing login. It copies PaymentStatus, IsPayRoute, OrderNo and Amount from Data into public
 * fields.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmRechargeApplyRequest extends HttpRequest{

    public boolean paymentStatus;// 支付状态
    /**
     * Taken from the response key IsPayRoute, and false when that key is missing.
     */
    public boolean payRoute;
    public String orderNo;// 订单号
    public double amount;// 充值总额

    public ConfirmRechargeApplyRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);
        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.pay)
                .setPath("ConfirmRechargeApply")
                .setNeedLogin(true)
                .build();
    }

    @Override
    public void onResponse(String content, boolean status) {
        try {
            // Unlike most requests here, this does not check status: the body is parsed whatever
            // it is, and a non-JSON body only prints the JSONException.
            JSONObject json = new JSONObject(content);
            this.success = json.optBoolean("Success", false);
            JSONObject data = json.optJSONObject("Data");
            if (data != null) {
                this.paymentStatus = data.optBoolean("PaymentStatus", false);
                this.payRoute = data.optBoolean("IsPayRoute", false);
                this.orderNo = data.optString("OrderNo");
                // Amount becomes 0 when the key is missing or not a number.
                this.amount = data.optDouble("Amount", 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
