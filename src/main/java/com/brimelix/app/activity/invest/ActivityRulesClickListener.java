/*
 * Opens the current project's activity-rules page in the in-app web screen when clicked. It logs
 * an analytics event first and uses the same slide-in transition as the other screens here.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.event.AnalyticsHelper;

class ActivityRulesClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	ActivityRulesClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AnalyticsHelper.onEvent(activity.currentActivity, "invest_donate");
		Intent testIntent = new Intent(activity, HtmlWebActivity.class);
		// Concatenating with "" turns a null url into the text "null" rather than a null extra.
		testIntent.putExtra("url", activity.project.projectActivity.url + "");
		testIntent.putExtra("title", "活动说明");
		activity.startActivity(testIntent);
		activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
	}
}
