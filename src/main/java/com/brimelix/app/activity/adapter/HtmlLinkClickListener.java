/*
 * Opens the HTML web screen for a project's activity link when the activity label in a list row is
 * tapped. It passes the link and a fixed title as extras and slides the new screen in from the
 * right.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.model.Project;

class HtmlLinkClickListener implements View.OnClickListener {

    final InvestProjectListAdapter adapter;
    final Project item;

    HtmlLinkClickListener(InvestProjectListAdapter adapter, Project item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HtmlWebActivity.class);
        // The empty-string concatenation turns a null url into the text "null" instead of passing
        // null.
        intent.putExtra("url", ""
                + item.projectActivity.url);
        intent.putExtra("title", "活动说明");
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(adapter.context,
                R.anim.translate_in_from_right, R.anim.fade_out);
        // The cast needs the adapter to be built with an Activity context. The options bundle
        // applies the custom enter and exit animations.
        ActivityCompat.startActivity((Activity) adapter.context, intent, options.toBundle());
    }

}
