/*
 * Opens BrimelixXieyiActivity with the red-packet URL (with token) taken from the switch config,
 * then hides the owning fragment's czhbLayout.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.application.BrimelixApplication;

class AgreementClickListener implements View.OnClickListener {
    final HomeFragment owner;

    AgreementClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.activity, BrimelixXieyiActivity.class);
        // Prefixing with "" turns a null URL into the string "null" rather than a null extra.
        intent.putExtra("url", "" + BrimelixApplication.getSwitchConfig().getRedPacketUrlWithToken());
        this.owner.activity.startActivity(intent);
        // 8 is View.GONE, so the panel is removed from layout, not just hidden.
        this.owner.czhbLayout.setVisibility(8);
    }
}
