/*
 * Dialog action that dismisses normalDialog, then opens the freeSingleHelpUrl help page in
 * HtmlWebActivity and logs "withdraw_instruction" when that URL is non-empty.
 */
package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

class TixianInstructionListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianInstructionListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed even when the URL turns out empty and no page opens.
        this.activity.normalDialog.dismiss();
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
