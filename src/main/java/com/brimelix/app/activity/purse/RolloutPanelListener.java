/*
 * Receives the payment source picked in a panel and opens PurseRegularTransferInActivity with it
 * as PaymentType. It also passes an InvestType Project built from the current deposit's name, lock
 * days and income rate, so the new transfer in uses this deposit's term.
 */
package com.brimelix.app.activity.purse;

import android.content.Intent;
import com.brimelix.app.activity.me.IResponseHandler;
import com.brimelix.app.model.Project;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The source picked (4 balance, 2 purse, 3 card): the transfer in from it into a deposit of this deposit's term.
 */
class RolloutPanelListener implements IResponseHandler {
    final FixedDepositDetailsActivity activity;

    RolloutPanelListener(FixedDepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result, String flag) {
        // The result must be an Integer; any other type throws ClassCastException before the page
        // opens.
        Intent intent = new Intent(activity, PurseRegularTransferInActivity.class).putExtra("PaymentType", (Integer) result);
        try {
            // If building the JSON throws, the stack trace is printed and the page still opens,
            // only without InvestType.
            intent.putExtra("InvestType", new Project(new JSONObject().put("ProjectName", activity.fixedDeposit.name)
                    .put("Period", activity.fixedDeposit.lockDays).put("IncomeRate", activity.fixedDeposit.incomeRate)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
    }
}
