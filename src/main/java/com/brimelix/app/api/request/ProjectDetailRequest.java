/*
 * Fetches one project's details, parsing the body with Gson instead of org.json, and exposes the
 * result through getItems.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;

import java.io.StringReader;

import org.json.JSONObject;

public class ProjectDetailRequest extends HttpRequest {
  private String errorMessage;
  /**
   * Stays null after a transport failure or a body that cannot be parsed.
   */
  private Project project = null;

  public ProjectDetailRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.errorMessage = "";
    this.project = null;
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetProjectDetail").build();
  }

  public Project getItems() {
    return this.project;
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
        try {
            // A body that is not a JSON object makes getAsJsonObject throw, which the catch below
            // logs.
            com.google.gson.JsonObject co = (new com.google.gson.JsonParser()).parse(new StringReader(response)).getAsJsonObject();
            if(co != null && co.isJsonObject()) {
                com.google.gson.JsonElement tmp = co.get("Success");
                // Success is updated only when it is present as a primitive; otherwise the base
                // class's value stands.
                if(tmp != null && tmp.isJsonPrimitive()) {
                    this.success = tmp.getAsBoolean();
                }

                // A missing or JSON-null Data yields a placeholder Project built from an empty
                // object and 1. Any parsed response therefore leaves a non-null project.
                if(co.has("Data") && !co.get("Data").isJsonNull()) {
                    this.project = new Project(co.getAsJsonObject("Data"));
                } else {
                    this.project = new Project(new JSONObject(), 1);
                }
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            Utils.logException(ex, "GetProjectDetailRequest.onResponse");
        }
    }
    }

}
