/*
 * Handles a tap on a project row. It packs the project's id, status and the project itself into an
 * intent for the detail screen, logs an analytics event chosen by the project's status, then opens
 * the screen with a slide-in animation. A COMPLETE project logs nothing and never opens the detail
 * screen.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.Project;

class InvestDetailClickListener implements View.OnClickListener {

    final InvestProjectListAdapter adapter;
    final Project item;

    InvestDetailClickListener(InvestProjectListAdapter adapter, Project item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, InvestDetailsActivity.class);
        intent.putExtra("projectId", item.getProjectId());
        intent.putExtra("projectStatus", item.getStatus());
        intent.putExtra("project", item);
        // Each status maps to one event name. isCountingDown splits BIDDING into a project still
        // waiting for its start time and one that is already open.
        switch (item.projectStatusEnum) {
            case BIDDING:
                // 判断是否在倒计时
                if (item.isCountingDown()) {
                    AnalyticsHelper.onEvent(adapter.context, "invest_downCount");
                } else {
                    AnalyticsHelper.onEvent(adapter.context, "invest_bidding");
                }
                break;
            case END_BIDING:
                AnalyticsHelper.onEvent(adapter.context, "invest_biddingOver");
                break;
            case REPAYMENT:
                AnalyticsHelper.onEvent(adapter.context, "invest_repayment");
                break;
            case COMPLETE:
                // Returning here skips both the event and startActivity, so tapping a COMPLETE row
                // does nothing.
                return;
            default:
                break;
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(adapter.context,
                R.anim.translate_in_from_right, R.anim.fade_out);
        // The adapter's context must be an Activity, or this cast fails.
        ActivityCompat.startActivity((Activity) adapter.context, intent, options.toBundle());
    }

}
