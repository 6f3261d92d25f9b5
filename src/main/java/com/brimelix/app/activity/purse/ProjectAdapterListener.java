package com.brimelix.app.activity.purse;

import android.content.Intent;
import com.brimelix.app.model.Project;

/**
 * A term picked from the terms offered: the transfer in into a deposit of that term.
 */
class ProjectAdapterListener implements RegularProjectAdapter.OnProjectListener {
	final PurseRegularActivity activity;

	ProjectAdapterListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProjectClick(Project project) {
		activity.startActivity(new Intent(activity, PurseRegularTransferInActivity.class).putExtra("InvestType", project)
				.putExtra("PaymentType", 4));
	}
}
