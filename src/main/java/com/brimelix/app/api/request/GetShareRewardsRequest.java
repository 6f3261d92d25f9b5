/*
 * Reads the share service's Get endpoint as an array of share entries and picks out the entries
 * whose ShareType is 6 or 7. On success it publishes them to BrimelixApplication.primaryStore and
 * secondaryStore, where the rest of the app can read them.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ProjectReward;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetShareRewardsRequest extends HttpRequest {
    /**
     * Both fields stay null until an entry of the matching type arrives. They also keep values
     * left by an earlier response on the same instance.
     */
    public ProjectReward shareInfoType6;
    public ProjectReward shareInfoType7;

    public GetShareRewardsRequest(WeakActivityHandler handler, ResponseHandler responseHandler) {
        super(handler, responseHandler);
        requestConfig = new ApiEndpointBuilder()
                .setParent(ApiEndpoints.share)
                .setPath("Get")
                .build();
    }

    @Override
    public void onResponse(String responseString, boolean ok) {
        if (ok) {
            try {
                JSONObject json = new JSONObject(responseString);
                if (json != null) {
                    success = json.optBoolean("Success");
                    JSONArray data = json.optJSONArray("Data");
                    if (data != null) {
                        // Entries are skipped if they are not objects, if their ShareType is
                        // missing (read as 0), or if it is anything other than 6 or 7. When two
                        // entries share a type, the later one overwrites the earlier.
                        for (int i=0; i<data.length(); i++) {
                            JSONObject obj = data.optJSONObject(i);
                            if (obj != null) {
                                if (obj.optInt("ShareType", 0) == 6) {
                                    shareInfoType6 = new ProjectReward(obj);
                                }else if(obj.optInt("ShareType", 0) == 7){
                                    shareInfoType7 = new ProjectReward(obj);
                                }
                            }

                        }
                    }
                    // The globals are written only when Success is true, even if a type was
                    // absent. In that case null, or the instance's earlier value, replaces the
                    // global.
                    if(success){
                        BrimelixApplication.primaryStore = shareInfoType6;
                        BrimelixApplication.secondaryStore = shareInfoType7;
                    }
                }
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }
}
