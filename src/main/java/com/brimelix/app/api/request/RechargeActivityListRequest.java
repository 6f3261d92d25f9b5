package com.brimelix.app.api.request;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.model.ActivityList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivityListRequest extends HttpRequest {
  public ActivityList rechargeActivity;

  /**
   * No activity, handler or endpoint is set. Nothing is posted after a response, getUrl ends at
   * the base path, and the method is POST.
   */
  protected RechargeActivityListRequest() {
    super(null, null);
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject e = new JSONObject(response);
        this.success = e.optBoolean("Success");
        JSONArray rows = e.optJSONArray("Data");
        // Set only when Success is true and Data is an array.
        if(this.success && rows != null) {
          this.rechargeActivity = new ActivityList(rows);
        }
      } catch(JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
