package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The latest repay row: tells when the deposit nearest its end is paid back.
 */
class TotalRepayClickListener implements View.OnClickListener {
	final PurseRegularActivity activity;

	TotalRepayClickListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.normalDialog.setMessage("最近一笔定期将于" + activity.purseData.latestRepay.repayTime + "到期");
		activity.normalDialog.show();
	}
}
