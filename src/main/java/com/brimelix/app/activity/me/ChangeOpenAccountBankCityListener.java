/*
 * Opens SelectCityActivity for a result with request code 32, which tags the reply in the
 * activity's onActivityResult. The new screen slides in from the right while the current one
 * fades.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;

class ChangeOpenAccountBankCityListener implements View.OnClickListener{

	final ChangeOpenAccountBankActivity activity;

	ChangeOpenAccountBankCityListener(ChangeOpenAccountBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity.currentActivity, SelectCityActivity.class),
				32);
		activity.overridePendingTransition(R.anim.translate_in_from_right,
				R.anim.fade_out);
	}

}
