/*
 * Opens the freeSingleHelpUrl help page in HtmlWebActivity and logs "withdraw_instruction", but
 * only when that URL string is non-empty. It differs from TixianInstructionListener only in not
 * dismissing normalDialog first.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

class TixianInstructionAltListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianInstructionAltListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The empty-string prefix makes url a String before the Utils.isEmpty check.
        String url = "" + BrimelixApplication.getSwitchConfig().urlConfig.freeSingleHelpUrl;
        if (!Utils.isEmpty(url)) {
            AnalyticsHelper.onEvent(this.activity.currentActivity, "withdraw_instruction");
            Intent intent = new Intent(this.activity.currentActivity, HtmlWebActivity.class);
            intent.putExtra("title", "提现说明");
            intent.putExtra("url", url);
            this.activity.startActivity(intent);
        }
    }
}
