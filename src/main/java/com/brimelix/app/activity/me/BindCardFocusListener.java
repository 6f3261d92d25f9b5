/*
 * Colors a focused TextView black and an unfocused one with the a5a5a5_fubiaoti_text color. Views
 * that are not TextViews are left unchanged.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;

class BindCardFocusListener implements View.OnFocusChangeListener{

	final BindBankCardActivity activity;

	BindCardFocusListener(BindBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v instanceof TextView) {
			if (hasFocus) {
				((TextView) v).setTextColor(activity.getResources().getColor(
						R.color.black));
			} else {
				((TextView) v).setTextColor(activity.getResources().getColor(
						R.color.a5a5a5_fubiaoti_text));
			}
		}
		
	}
}
