/*
 * Fetches the pocket-money agreement text into agreement.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class PocketMoneyAgreementRequest extends HttpRequest {
  /**
   * Empty until a response arrives; a missing Data key also yields an empty string.
   */
  public String agreement;

  public PocketMoneyAgreementRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.agreement = "";
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.agreement).setPath("GetPocketMoneyAgreement").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        // Success is not re-read here, so this.success keeps the value onHttpResponse parsed from
        // the same body.
        JSONObject r = new JSONObject(response);
        if(r != null)
          this.agreement = r.optString("Data");
      } catch(JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
