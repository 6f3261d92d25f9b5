/*
 * Verifies the SMS code sent for a bank-card change with a GET to CheckChangeBankCardCode under
 * auth. On a good response success mirrors Success and codeValid mirrors the boolean Data, so
 * callers check both to tell a failed call from a wrong code.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONObject;

/**
 * 检查更换银行短信验证码是否正确
 *
 */
public class CheckChangeBankCardCodeRequest extends HttpRequest{

    /**
     * False until a parsed response sets it; a missing Data key also yields false.
     */
    public boolean codeValid = false;

    public CheckChangeBankCardCodeRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);

        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.auth)
                .setPath("CheckChangeBankCardCode")
                .setHttpMethod(HttpMethod.GET)
                .build();
    }

    @Override
    public void onResponse(String content, boolean status) {
        try {
            // Nothing is parsed when status is false, which leaves both fields as they were.
            if (status) {
                JSONObject result = new JSONObject(content);
                if (result != null) {
                    success = result.optBoolean("Success");
                    codeValid = result.optBoolean("Data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
