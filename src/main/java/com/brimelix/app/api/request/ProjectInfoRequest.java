/*
 * Fetches summary information for one project into a Project object.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.Project;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

public class ProjectInfoRequest extends HttpRequest {
    public Project project = null;

    public ProjectInfoRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
        super(activityHandler, response_handler);
        requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetProjectInfo").build();
    }

    @Override
    public void onResponse(String response, boolean httpSuccess) {
        if(httpSuccess) {
            try {
                JSONObject e = new JSONObject(response);
                if(e != null) {
                    // Success does not gate parsing.
                    this.success = e.optBoolean("Success");
                    JSONObject data = e.optJSONObject("Data");
                    // The Project is built even when Data is missing, in which case its
                    // constructor receives null. Any exception it throws is logged by the catch
                    // below.
                    this.project = new Project(data);
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                Utils.logException(ex, "GetProjectInfoRequest.onResponse");
            }
        }

    }
}
