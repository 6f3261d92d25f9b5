/*
 * Opens ExperienceShareActivity from the home fragment on tap, with no login check and no
 * analytics event.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.ExperienceShareActivity;

class ShareClickListener implements View.OnClickListener {

    final HomeFragment activity;

    ShareClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.activity, ExperienceShareActivity.class));
    }
}
