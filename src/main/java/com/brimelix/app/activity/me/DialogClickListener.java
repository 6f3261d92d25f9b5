package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;

/**
 * The code dialog: "get code" asks for a new one for the same number, confirm sends the change
 * with the code typed there.
 */
class DialogClickListener implements View.OnClickListener {

	final ChangeBankReservePhoneActivity activity;

	DialogClickListener(ChangeBankReservePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_get_code) {
			activity.codeDialog.dismiss();
			activity.submitPhone();
		} else if (v.getId() == R.id.dialog_btn_confirm) {
			String code = activity.codeDialog.getCode();
			if (code.length() == 0) {
				return;
			}
			activity.codeEdit.setText(code);
			new ReservePhoneChange(activity).send(code);
		}
	}
}
