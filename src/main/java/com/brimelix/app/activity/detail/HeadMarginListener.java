/*
 * On each list move, sets the middle layout's top margin to the header bottom, clamped at 0, plus
 * headTopPadding. It writes only the params object and requests no layout.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.view.MoveListener;

class HeadMarginListener implements MoveListener {

    final HomeFragment activity;

    HeadMarginListener(HomeFragment homeFragment) {
        activity = homeFragment;
    }

    @Override
    public void onMove(int moveY) {
        int headBottom = activity.listView.getHeadViewBottom();
        if (headBottom < 0) {
            headBottom = 0;
        }
        // Example: a header bottom of 120 and a padding of 8 give 128; a bottom of -30 is clamped
        // to 0 and gives 8.
        if (activity.middleLayoutParams.topMargin - activity.headTopPadding != headBottom) {
            activity.middleLayoutParams.topMargin = headBottom + activity.headTopPadding;
            if (activity.listView.isTouching()) {
                if (activity.middleLayoutParams.topMargin != activity.middleContext.getTop()) {
                }
            }
        }
    }
}
