/*
 * Only while PurseFragment's none view is gone: removes the scroll view's touch listener, shows
 * the none view, and after 200 ms posts a ScrollToIncomeRunnable.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class PurseToggleClickListener implements View.OnClickListener {
    final PurseFragment parent;

    PurseToggleClickListener(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.noneView.getVisibility() == View.GONE) {
            parent.scrollView.setOnTouchListener(null);
            parent.noneView.setVisibility(View.VISIBLE);
            parent.scrollView.postDelayed(new ScrollToIncomeRunnable(this), 200);
        }
    }
}
