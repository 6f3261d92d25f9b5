/*
 * Opens the system Wi-Fi settings screen from the purse fragment's activity when the view is
 * clicked.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

class WifiSettingsClickListener implements View.OnClickListener {
    final PurseFragment owner;

    WifiSettingsClickListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
    }
}
