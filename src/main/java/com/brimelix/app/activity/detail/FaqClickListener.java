/*
 * When tapped, opens HtmlWebActivity with a fixed title and the pocket-money FAQ url from the
 * switch config, returning early while the owning fragment has no activity.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;

class FaqClickListener implements View.OnClickListener {

    final PurseFragment owner;

    FaqClickListener(final PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (owner.activity == null) {
            return;
        }
        Intent intent = new Intent(owner.activity, HtmlWebActivity.class);
        intent.putExtra("title", "常见问题");
        // Prefixing an empty string passes a null url as the text null rather than as null.
        intent.putExtra("url", ""
                + BrimelixApplication.getSwitchConfig().urlConfig.pocketMoneyFaqUrl);
        owner.startActivity(intent);
    }
}
