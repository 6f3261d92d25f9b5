/*
 * Hides HomeFragment's share-reward panel on tap, using GONE so the panel leaves the layout.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final HomeFragment activity;

    CloseClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        activity.shareRewardLayout.setVisibility(View.GONE);
    }
}
