/*
 * Runs the list view's animateHeadPeek when clicked, without starting any request itself.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

class MyInvestRefreshClickListener implements View.OnClickListener {

    final MyInvestActivity activity;
    MyInvestRefreshClickListener(MyInvestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.listView.animateHeadPeek();
    }

}
