package com.brimelix.app.activity.me;

import android.view.View;

class JiaoyiRecordToggleClickListener implements View.OnClickListener {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordToggleClickListener(JiaoyiRecordActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        if (activity.filterPopup != null) {
            if (activity.filterPopup.isShowing()) {
                activity.filterPopup.dismiss();
                activity.titleBar.collapse();
            } else {
                activity.filterPopup.show();
                activity.titleBar.expand();
            }
        }

    }

}
