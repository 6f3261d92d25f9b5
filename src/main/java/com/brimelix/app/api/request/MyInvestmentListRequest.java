/*
 * Fetches one page of the user's investments as Project objects into investments, along with its
 * paging fields.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Project;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInvestmentListRequest extends HttpRequest {
  public List investments;
  public int currentPage;
  public int total;

  public MyInvestmentListRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.investments = null;
    this.currentPage = 1;
    this.total = 0;
    requestConfig = new ApiEndpointBuilder().setParent(ApiEndpoints.project).setPath("GetMyInvestmentList").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    // On a transport failure nothing in this object is changed here.
    if(!httpSuccess)
      return;
    try {
      JSONObject jsonObj = new JSONObject(response);
      this.success = jsonObj.optBoolean("Success");
      JSONObject data = jsonObj.optJSONObject("Data");
      // When Success is false or Data is missing, the earlier page and paging fields stay in
      // place.
      if(!this.success || data == null)
        return;
      // A missing CurrentPage reads as 1 here, while a missing total reads as 0.
      this.currentPage = data.optInt("CurrentPage", 1);
      this.total = data.optInt("total");
      this.investments = new ArrayList();
      JSONArray rows = data.optJSONArray("rows");
      if(rows != null) {
        for(int i = 0; i < rows.length(); ++i) {
          JSONObject itemObj = rows.optJSONObject(i);
          if(itemObj != null) {
            Project project = new Project(itemObj);
            this.investments.add(project);
          }
        }
      }
    } catch(JSONException e) {
      e.printStackTrace();
    }
  }
}
