/*
 * Reports a completed share to the share service's ShareSuccess endpoint, with login required, and
 * keeps only the success flag from the reply.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpMethod;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSuccessRequest extends HttpRequest {

    public ShareSuccessRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
        super(handler, responseHandler);
        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.share)
                .setPath("ShareSuccess")
                .setNeedLogin(true)
                .setMethod(HttpMethod.POST)
                .build();
    }

    @Override
    public void onResponse(String responseString, boolean ok) {
        // The body is parsed only for an ok response. A JSONException is printed and leaves
        // success unchanged, and a missing Success key gives false.
        if (ok) {
            try {
                JSONObject json = new JSONObject(responseString);
                if (json != null) {
                    success = json.optBoolean("Success");
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
