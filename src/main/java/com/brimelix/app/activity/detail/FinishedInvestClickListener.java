/*
 * Handles taps on the list footer: it logs an analytics event, then opens FinishedInvestActivity
 * with a custom transition.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.invest.FinishedInvestActivity;
import com.brimelix.app.event.AnalyticsHelper;

class FinishedInvestClickListener implements View.OnClickListener {
    final InvestListFragment owner;
    FinishedInvestClickListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 响应投资完成项目的点击,进入已完成投资列表
        AnalyticsHelper.onEvent(owner.activity, "invest_endlist");
        Intent intent = new Intent(owner.activity, FinishedInvestActivity.class);
        owner.activity.startActivity(intent);
        // Called right after startActivity so that the new screen slides in from the right while
        // this one fades out.
        owner.activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
    }
}
