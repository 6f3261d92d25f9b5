/*
 * Opens the insurance information page in the in-app web screen, titled with its fixed caption and
 * pointed at the URL from the app's switch configuration, with the usual slide-in transition.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.application.BrimelixApplication;

class SunshineInsuranceClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	SunshineInsuranceClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.currentActivity, HtmlWebActivity.class);
		intent.putExtra("title", "阳光保险");
		// Appending "" turns a null URL into the string "null" instead of a null extra.
		intent.putExtra("url", BrimelixApplication.getSwitchConfig().urlConfig.sunshineInsuranceUrl + "");
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
	}

}
