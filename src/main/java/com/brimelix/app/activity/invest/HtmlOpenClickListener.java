/*
 * Opens HtmlWebActivity with resultProjectId as the "title" extra and resultExtra as the "url"
 * extra. Both values are read at click time, so the page shown depends on what those fields hold
 * at that moment.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.main.HtmlWebActivity;

class HtmlOpenClickListener implements View.OnClickListener {
    final FundsInputActivity activity;

    HtmlOpenClickListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity.currentActivity, HtmlWebActivity.class);
        i.putExtra("title", activity.resultProjectId);
        i.putExtra("url", activity.resultExtra);
        activity.startActivity(i);
    }
}
