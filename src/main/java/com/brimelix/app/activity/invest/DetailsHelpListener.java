/*
 * A tap shows the activity's agreement dialog, whose dismissal happens in DetailsClickListener
 * when a choice is made.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Offers the agreement files of the transfer out.
 */
class DetailsHelpListener implements OnClickListener {

	final MyInvestTransferOutDetailsActivity activity;

	DetailsHelpListener(MyInvestTransferOutDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.agreementDialog.show();
	}

}
