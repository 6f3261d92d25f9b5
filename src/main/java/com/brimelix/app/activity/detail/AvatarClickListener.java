/*
 * Click handler for the home avatar. It records a "home_avatar" analytics event on every tap. It
 * then opens the login screen for a signed-out user or the header-settings screen for a signed-in
 * one, launching from the fragment.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.me.SettingHeaderActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.AnalyticsHelper;

class AvatarClickListener implements View.OnClickListener {

    final HomeFragment activity;

    AvatarClickListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.onEvent(activity.activity, "home_avatar");
        if (!BrimelixApplication.isLoggedIn()) {
            activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity.activity, SettingHeaderActivity.class));
        }
    }
}
