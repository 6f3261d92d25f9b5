/*
 * Reads the recharge activity's tiers into rechargeActivity without changing application state.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.ActivityList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivityListRequest extends HttpRequest {
  /**
   * Stays null, or keeps the earlier list, when Success is false or Data is not an array.
   */
  public ActivityList rechargeActivity;

  /**
   * The recharge activity's tiers, from the endpoint RechargeActivityRequest reads as well.
   */
  public RechargeActivityListRequest(WeakActivityHandler activityHandler, ResponseHandler responseHandler) {
    super(activityHandler, responseHandler);
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.activeRecharge).setPath("GetRechargeActivity").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject e = new JSONObject(response);
        this.success = e.optBoolean("Success");
        JSONArray rows = e.optJSONArray("Data");
        // Unlike RechargeActivityRequest, the parsed list is not passed to the application config.
        if(this.success && rows != null) {
          this.rechargeActivity = new ActivityList(rows);
        }
      } catch(JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
