/*
 * A tap on the top bar jumps the list to position 0, the banner header.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class ScrollToTopListener implements View.OnClickListener {
    final InvestListFragment owner;
    ScrollToTopListener(InvestListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listView.setSelection(0);
    }
}
