/*
 * Fetches a project's description and its image list, turning each object in ImageList into a
 * BorrowerImage.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.BorrowerImage;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectDataRequest extends HttpRequest {
  public String description;
  /**
   * Created once and reused. Each response with Data clears and refills it, so images from earlier
   * responses never pile up.
   */
  public ArrayList images;

  public ProjectDataRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
    super(activityHandler, response_handler);
    this.description = "";
    this.images = new ArrayList();
    this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetProjectData").build();
  }

  @Override
  public void onResponse(String response, boolean httpSuccess) {
    if(httpSuccess) {
        try {
            JSONObject e = new JSONObject(response);
            if(e != null) {
                // Success is stored but does not gate parsing: Data is read even when Success is
                // false.
                this.success = e.optBoolean("Success");
                JSONObject obj = e.optJSONObject("Data");
                if(obj != null) {
                    this.description = obj.optString("Description");
                    this.images.clear();
                    JSONArray images = obj.optJSONArray("ImageList");
                    if(images != null) {
                        int len = images.length();
                        for(int i = 0; i < len; ++i) {
                            JSONObject m = images.optJSONObject(i);
                            if(m != null) {
                                BorrowerImage image = new BorrowerImage(m);
                                this.images.add(image);
                            }
                        }
                    }

                }
            }
        } catch(Exception ex) {
            // Any exception, including one from the BorrowerImage constructor, is logged rather
            // than thrown. The images added before it stay in the list.
            ex.printStackTrace();
            Utils.logException(ex, "GetProjectDetailDataRequest.onResponse");
        }
    }

  }
}
