/*
 * Handles a click in InvestDetailsActivity by logging the multiProject_securityGuarantee key. It
 * gives detailFragment4 a title, the top bar's background resource and, when a project is loaded,
 * the project id as a string.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.view.View;

import com.brimelix.app.R;

/**
 * Opens the security-guarantee page by swapping detailFragment4 into the details frame. The change
 * is pushed on the back stack, so Back returns here.
 */
class SecurityGuaranteeClickListener implements View.OnClickListener {
    final InvestDetailsActivity activity;
    SecurityGuaranteeClickListener(InvestDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast("multiProject_securityGuarantee");
        final Bundle bundle = new Bundle();
        bundle.putString("title", "安全保障");
        bundle.putInt("topColorResId", activity.topBarController.getBackgroundRes());
        // With no project, the projectId argument is left out and the fragment receives only the
        // title and the colour.
        if (activity.project != null) {
            bundle.putString("projectId", "" + activity.project.projectId);
        }
        activity.detailFragment4.setArguments(bundle);
        // The same four animations as the repayment plan apply: slide in from the right, fade the
        // old page, and reverse both when the page is popped.
        activity.fragmentManager.
                beginTransaction().
                setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.translate_out_from_right).
                replace(R.id.activity_invest_details_frame, activity.detailFragment4).
                addToBackStack("fragmentWebView").
                commit();
    }
}
