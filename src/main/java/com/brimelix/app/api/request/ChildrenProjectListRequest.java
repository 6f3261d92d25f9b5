/*
 * Fetches a project's child projects page by page, together with the financing totals reported
 * beside them. onResponse fills the totals whenever the body reports Success with a Data object.
 * It rebuilds the children list and the paging fields only when Data also holds
 * ChildrenProjectList, and getItems returns that list.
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

public class ChildrenProjectListRequest extends HttpRequest {
  /**
   * Null until a response carries ChildrenProjectList; a response without it keeps the previous
   * list.
   */
  private ArrayList children;
  public double financingAmount;
  public double alreadyFinancing;
  public double myInvestmentAmount;
  public int currentPage;
  public int total;

  public ChildrenProjectListRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.children = null;
    // Starts at page 1, but a response whose list lacks CurrentPage sets it to 0.
    this.currentPage = 1;
    this.total = 0;
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetChildrenProjectList").build();
  }

  public ArrayList getItems() {
    return this.children;
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject e = new JSONObject(response);
        this.success = e.optBoolean("Success");
        JSONObject data = e.optJSONObject("Data");
        if(this.success && data != null) {
          JSONObject obj = data.optJSONObject("ChildrenProjectList");
          // Missing amounts read as 0.0, and these three are set even when ChildrenProjectList is
          // absent.
          this.financingAmount = data.optDouble("FinancingAmount", 0.0D);
          this.alreadyFinancing = data.optDouble("AlreadyFinancing", 0.0D);
          this.myInvestmentAmount = data.optDouble("MyInvestmentAmount", 0.0D);
          if(obj != null) {
            this.children = new ArrayList();
            this.currentPage = obj.optInt("CurrentPage");
            // Paging comes from CurrentPage and the lower-case total key.
            this.total = obj.optInt("total");
            JSONArray rows = obj.optJSONArray("rows");
            if(rows != null) {
              for(int i = 0; i < rows.length(); ++i) {
                JSONObject itemObj = rows.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // rows.
                if(itemObj != null) {
                  Project project = new Project(itemObj);
                  this.children.add(project);
                }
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
