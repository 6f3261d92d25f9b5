/*
 * Runs on a click in InvestDetailsActivity. It logs the multiProject_repaymentPlan key, then
 * passes the fragment a title and the top bar's background resource. It also hands the fragment
 * the current project before committing.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.view.View;

import com.brimelix.app.R;

/**
 * Shows the repayment plan by replacing the details frame with detailFragment2 and pushing the
 * change on the back stack.
 */
class RepaymentPlanClickListener implements View.OnClickListener {
    final InvestDetailsActivity activity;
    RepaymentPlanClickListener(InvestDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("multiProject_repaymentPlan");
        final Bundle bundle = new Bundle();
        bundle.putString("title", "还款计划");
        bundle.putInt("topColorResId", activity.topBarController.getBackgroundRes());
        activity.detailFragment2.setArguments(bundle);
        activity.detailFragment2.setProject(activity.project);
        // The four animations are enter, exit, pop-enter and pop-exit. The new page slides in from
        // the right while the old one fades out; Back fades the old page in and slides this one
        // out to the right.
        activity.fragmentManager.
                beginTransaction().
                setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.translate_out_from_right).
                replace(R.id.activity_invest_details_frame, activity.detailFragment2).
                addToBackStack("fragmentInvestRepayPlan").
                commit();
    }
}
