/*
 * Fetches one page of a project's investment records plus footer rows, converting both arrays
 * through LinkList.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.LinkList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectInvestmentListRequest extends HttpRequest {
  public List investments;
  /**
   * Replaced only when a response carries a footer array; otherwise the previous footer stays.
   */
  public List footer;
  public int currentPage;
  public int total;

  public ProjectInvestmentListRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.investments = null;
    this.footer = null;
    this.currentPage = 1;
    this.total = 0;
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetProjectInvestmentList").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
      try {
        JSONObject e = new JSONObject(response);
        this.success = e.optBoolean("Success");
        JSONObject data = e.optJSONObject("Data");
        if(this.success && data != null) {
          // Reset to an empty list first, so a successful page without rows yields an empty list
          // instead of the previous page.
          this.investments = new ArrayList();
          // Missing paging keys read as 0.
          this.currentPage = data.optInt("CurrentPage", 0);
          this.total = data.optInt("total", 0);
          JSONArray rows = data.optJSONArray("rows");
          if(rows != null) {
            LinkList textViewHolder = new LinkList(rows);
            this.investments = textViewHolder.items;
          }
          JSONArray footer = data.optJSONArray("footer");
          if(footer != null){
              LinkList textViewHolder=new LinkList(footer);
              this.footer=textViewHolder.items;
          }
        }
      } catch(JSONException e) {
        e.printStackTrace();
      }
    }
  }
}
