package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;

class InvestDetailsRecordClickListener implements OnClickListener {
	final InvestDetailsActivity host;

	InvestDetailsRecordClickListener(final InvestDetailsActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.showToast("multiProject_investRecord");

		// The bundle carries the title bar's colour resource and the project id, and is handed to
		// detailFragment1 before the transaction below.
		Bundle bundle = new Bundle();
		bundle.putInt("topColorResId", host.topBarController.getBackgroundRes());
		bundle.putString("projectId", host.projectId);
		host.detailFragment1.setArguments(bundle);
		host.fragmentManager.beginTransaction().setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in,
				R.anim.translate_out_from_right).replace(R.id.activity_invest_details_frame, host.detailFragment1)
				        .addToBackStack("fragmentProjectInvestList").commit();
	}
}
