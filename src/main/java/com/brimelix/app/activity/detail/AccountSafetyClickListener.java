/*
 * Handles taps on MeFragment's account-safety entry. It clears the settings badge for good and
 * logs an analytics event. It then opens the security screen for a logged-in user, or the login
 * screen otherwise, using the fragment's activity field.
 */
package com.brimelix.app.activity.detail;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.LoginActivity;
import com.brimelix.app.activity.me.SecurityManagementActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;

class AccountSafetyClickListener implements View.OnClickListener {
    final MeFragment fragment;

    AccountSafetyClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Hiding the badge and storing the "setting_new" flag together keeps onStart() from
        // showing it again.
        if (fragment.settingNewBadge.getVisibility() == View.VISIBLE) {
            fragment.settingNewBadge.setVisibility(View.GONE);
            PreferenceCache.putBoolean2("default",
                    PreferenceCache.hiddenDotPrefsName + "setting_new", true);
        }

        AnalyticsHelper.onEvent(fragment.activity, "me_accountsafety");
        Intent intent = new Intent();
        if (!BrimelixApplication.isLoggedIn()) {
            // Only the target class of the Intent differs between the two branches; the
            // application instance serves as its package context.
            intent.setClass(BrimelixApplication.getInstance(), LoginActivity.class);
        } else {
            intent.setClass(BrimelixApplication.getInstance(), SecurityManagementActivity.class);
        }

        // activity is null after onDetach(); a click arriving then is dropped.
        if (fragment.activity != null) fragment.activity.startActivity(intent);
    }
}
