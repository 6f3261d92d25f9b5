/*
 * Shows the seven-day gains view and its layout, then restarts the view. When progress is above 0
 * on API 11 or later, where View.setLeft exists, the layout's left edge is placed at 6 dp, for
 * example 18 px at density 3.
 */
package com.brimelix.app.activity.detail;

import android.os.Build;
import android.view.View;

import com.brimelix.app.application.BrimelixApplication;

class ProgressRunnable implements Runnable {

    final HomeFragment activity;
    final double progress;

    ProgressRunnable(HomeFragment homeFragment, double iprogress) {
        activity = homeFragment;
        progress = iprogress;
    }

    @Override
    public void run() {
        activity.sevenGainsView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && progress > 0) {
            activity.sevenGainsLayout.setLeft((int) (6 * BrimelixApplication.getDensity()));
        }
        activity.sevenGainsLayout.setVisibility(View.VISIBLE);
        activity.sevenGainsView.restart();
    }
}
