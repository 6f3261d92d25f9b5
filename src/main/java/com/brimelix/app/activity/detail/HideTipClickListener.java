/*
 * Click handler that removes the home fragment's czhbLayout from the layout (visibility 8,
 * View.GONE) on any click.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class HideTipClickListener implements View.OnClickListener {
    final HomeFragment owner;

    HideTipClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.czhbLayout.setVisibility(8);
    }
}
