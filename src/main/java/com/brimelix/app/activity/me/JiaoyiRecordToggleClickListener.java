/*
 * Toggles the filter popup from the title. Hiding it collapses the title triangle and showing it
 * expands the triangle, so the arrow follows the popup; with no popup, nothing happens.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class JiaoyiRecordToggleClickListener implements View.OnClickListener {

    final JiaoyiRecordActivity activity;

    JiaoyiRecordToggleClickListener(JiaoyiRecordActivity activitySet) {
        activity = activitySet;
    }

    public void onClick(View v) {
        if (activity.filterPopup != null) {
            if (activity.filterPopup.isVisible()) {
                activity.filterPopup.hide();
                activity.titleBar.collapseTriangle();
            } else {
                activity.filterPopup.show();
                activity.titleBar.expandTriangle();
            }
        }

    }

}
