/*
 * Fetches one page of recently ended investments as Project objects into endedInvests.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Project;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentEndedInvestRequest extends HttpRequest {
  /**
   * Null until the first successful page; each such response replaces it with a new list.
   */
  public ArrayList endedInvests;
  public int currentPage;
  public int total;

  public RecentEndedInvestRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.endedInvests = null;
    this.currentPage = 1;
    this.total = 0;
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetRecentEndedInvest").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject e = new JSONObject(response);
        this.success = e.optBoolean("Success");
        JSONObject data = e.optJSONObject("Data");
        if(this.success && data != null) {
          this.endedInvests = new ArrayList();
          // Missing paging keys read as 0.
          this.currentPage = data.optInt("CurrentPage", 0);
          this.total = data.optInt("total", 0);
          JSONArray rows = data.optJSONArray("rows");
          if(rows != null) {
            for(int i = 0; i < rows.length(); ++i) {
              JSONObject itemObj = rows.optJSONObject(i);
              // Rows that are not JSON objects are skipped.
              if(itemObj != null) {
                //已完结项目集合
                Project project = new Project(itemObj);
                this.endedInvests.add(project);
              }
            }
          }

        }
      } catch(JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
