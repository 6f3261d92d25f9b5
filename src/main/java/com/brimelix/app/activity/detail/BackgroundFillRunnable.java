/*
 * Pads the list header with a gray filler view so that the header reaches the list's full height.
 * It reads measured heights, so it only does anything after layout; before layout both heights are
 * 0 and nothing is added.
 */
package com.brimelix.app.activity.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brimelix.app.R;

class BackgroundFillRunnable implements Runnable {

    final HomeFragment activity;

    BackgroundFillRunnable(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void run() {
        int headHeight = activity.headView.getHeight();
        int listHeight = activity.listView.getHeight();
        if (headHeight < listHeight) {
            View view = new View(activity.activity);
            view.setBackgroundColor(activity.getResources().getColor(R.color.common_gray_bg));
            // Example: a 400 px header and a 1000 px list give a 600 px full-width filler,
            // appended to headView, which must be a LinearLayout for the cast.
            int height = listHeight - headHeight;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(layoutParams);

            ((LinearLayout)activity.headView).addView(view);
        }
    }
}
