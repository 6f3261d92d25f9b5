/*
 * Click handler that hides the owning home fragment's czhbLayout by setting it to View.GONE (8).
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class CloseTipClickListener implements View.OnClickListener {
    final HomeFragment owner;

    CloseTipClickListener(HomeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        this.owner.czhbLayout.setVisibility(8);
    }
}
