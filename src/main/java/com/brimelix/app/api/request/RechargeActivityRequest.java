/*
 * Fetches the recharge activity list and installs it as the application's config.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ActivityList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivityRequest extends HttpRequest {
  public ActivityList rechargeActivity;

  public RechargeActivityRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.activeRecharge).setPath("GetRechargeActivity").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject json = new JSONObject(response);
        this.success = json.optBoolean("Success");
        JSONArray dats = json.optJSONArray("Data");
        // On success the app config is always replaced: with the parsed list, or, when Data is not
        // an array, with an ActivityList built from null. rechargeActivity itself changes only in
        // the first case. A failed answer leaves both untouched.
        if(this.success) {
          if(dats != null) {
            this.rechargeActivity = new ActivityList(dats);
            BrimelixApplication.setAppConfig(this.rechargeActivity);
          } else {
            BrimelixApplication.setAppConfig(new ActivityList(null));
          }
        }
      } catch(JSONException e) {
        e.printStackTrace();
      }

    }
  }
}
