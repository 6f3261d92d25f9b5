/*
 * Opens the in-app web page about the experience amount, taking its URL from the switch
 * configuration. Concatenating with an empty string keeps the url extra a non-null String.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;

class JiaoyiRecordExperienceClickListener implements View.OnClickListener {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordExperienceClickListener(JiaoyiRecordActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.context, HtmlWebActivity.class);
        intent.putExtra("title", "什么是体验金");
        intent.putExtra("url", "" + BrimelixApplication.getSwitchConfig().urlConfig.experienceAmountFaqUrl);
        activity.startActivity(intent);
    }

}
