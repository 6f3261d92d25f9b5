/*
 * Switches the withdrawal screen to its full view: sets the title bar with every item shown,
 * restores the back listener, shows the main record view and right icon, and hides the notice
 * layout.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.view.TopBarVisibility;

class TixianShowAllListener implements View.OnClickListener {
    final TixianActivity activity;

    TixianShowAllListener(final TixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.titleBar.setTextsAndVisibility("", "提现", "", TopBarVisibility.ShowAll);
        this.activity.titleBar.setBackClickListener(this.activity.backListener);
        this.activity.recodeMainView.setVisibility(View.VISIBLE);
        this.activity.noticeLayout.setVisibility(View.GONE);
        this.activity.rightNavIcon.setVisibility(View.VISIBLE);
    }
}
