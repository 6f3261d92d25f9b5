/*
 * Starts SelectBankActivity for a result with request code 16. It passes the bank chosen so far,
 * which is kept in the bank name text's tag, and then plays a slide-in-from-right transition.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;

/**
 * Opens the bank list; the bank picked comes back to BindCreditCardActivity.onActivityResult.
 */
class SelectBankClickListener implements View.OnClickListener {

	final BindCreditCardActivity activity;

	SelectBankClickListener(BindCreditCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectBankActivity.class);
		if (activity.bankNameText.getTag() != null) {
			// Whatever is stored in the tag must be Serializable for this cast.
			intent.putExtra("bank", (java.io.Serializable) activity.bankNameText.getTag());
		}
		activity.startActivityForResult(intent, 16);
		activity.overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
	}
}
