/*
 * Forget-gesture action: removes the stored gesture password from the shared_other preferences,
 * then logs the user out and shows the login screen.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;

class GestureClearClickListener implements View.OnClickListener {

    final GestureVerifyActivity activity;

    GestureClearClickListener(GestureVerifyActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        PreferenceCache.removePref("shared_other", "gesturePwd");
        BrimelixApplication.getInstance().logoutAndShowLogin();
    }
}
