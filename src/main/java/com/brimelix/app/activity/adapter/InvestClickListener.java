/*
 * Opens the investment detail screen for one row of the investment list when it is tapped, passing
 * the project id, its status and the project object as intent extras. Rows whose project status is
 * COMPLETE do nothing on tap, so finished investments cannot be opened.
 */
package com.brimelix.app.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.model.LoanStatus;
import com.brimelix.app.model.Project;

class InvestClickListener implements View.OnClickListener {

    final MyInvestListAdapter adapter;
    final Project invest;

    InvestClickListener(MyInvestListAdapter adapter, Project invest) {
        this.adapter = adapter;
        this.invest = invest;
    }

    @Override
    public void onClick(View v) {
        if (invest.projectStatusEnum != LoanStatus.COMPLETE) {
            Intent intent = new Intent(adapter.context, InvestDetailsActivity.class);
            intent.putExtra("projectId", Integer.valueOf(invest.getProjectId()));
            intent.putExtra("projectStatus", invest.getStatus());
            intent.putExtra("project", invest);
            adapter.context.startActivity(intent);
        }
    }
}
