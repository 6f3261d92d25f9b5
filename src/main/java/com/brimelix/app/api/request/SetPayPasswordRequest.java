/*
 * Sets the pay password through SetPayPassword under auth, flagged as needing login. A response
 * with status true supplies success from Success and payPasswordSet from the boolean Data.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONObject;

public class SetPayPasswordRequest extends HttpRequest {

    /**
     * False until a parsed response has Data true; a missing Data also leaves it false.
     */
    public boolean payPasswordSet = false;

    public SetPayPasswordRequest(WeakActivityHandler activity, ResponseHandler responseHandler) {
        super(activity, responseHandler);

        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.auth)
                .setPath("SetPayPassword")
                .setNeedLogin(true)
                .build();
    }

    @Override
    public void onResponse(String content, boolean status) {
        try {
            // Any exception while parsing is caught and printed, not only JSONException.
            if (status) {
                JSONObject result = new JSONObject(content);
                if (result != null) {
                    success = result.optBoolean("Success");
                    payPasswordSet = result.optBoolean("Data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
