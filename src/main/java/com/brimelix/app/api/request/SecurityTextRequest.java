/*
 * Fetches the security text into securityText.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityTextRequest extends HttpRequest {
    public String securityText = "";

    public SecurityTextRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
        super(activityHandler, response_handler);
        this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetSecurityText").build();
    }

    @Override
    public void onResponse(String response, boolean httpSuccess) {
        if(httpSuccess) {
            try {
                JSONObject e = new JSONObject(response);
                if(e != null) {
                    this.success = e.optBoolean("Success");
                    // Data is read whatever Success says. A missing key gives an empty string, and
                    // a non-string value gives its JSON text.
                    this.securityText = e.optString("Data");
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
