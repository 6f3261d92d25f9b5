/*
 * Fetches a project's repayment plan and wraps its RepaymentByInterestList array in a
 * RepaymentByInterest.
 */
package com.brimelix.app.api.request;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.ApiEndpointBuilder;
import com.brimelix.app.api.ApiEndpoints;
import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.model.RepaymentByInterest;
import com.brimelix.app.util.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepaymentPlanRequest extends HttpRequest {
    /**
     * Null until a response with Data arrives; a later response without Data keeps the earlier
     * plan.
     */
    public RepaymentByInterest repaymentPlan = null;

    public RepaymentPlanRequest(WeakActivityHandler activityHandler, ResponseHandler response_handler) {
        super(activityHandler, response_handler);
        this.requestConfig = (new ApiEndpointBuilder()).setParent(ApiEndpoints.project).setPath("GetRepaymentPlan").build();
    }

    @Override
    public void onResponse(String response, boolean httpSuccess) {
        if(httpSuccess) {
            try {
                JSONObject e = new JSONObject(response);
                if(e != null) {
                    this.success = e.optBoolean("Success");
                    JSONObject data = e.optJSONObject("Data");
                    if(data != null) {
                        // optJSONArray gives null when the key is missing or not an array, and
                        // that null is passed to the RepaymentByInterest constructor. Exceptions
                        // from it are logged below.
                        JSONArray repaymentPlanList = data.optJSONArray("RepaymentByInterestList");
                        this.repaymentPlan = new RepaymentByInterest(repaymentPlanList);
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
                Utils.logException(ex, "GetProjectRepayPlanRequest.onResponse");
            }
        }

    }
}
