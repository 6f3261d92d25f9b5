/*
 * Hides the PromptDialog and, when its activity is a SetPayPwdActivity, finishes that activity;
 * with no activity the click does nothing.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

import com.brimelix.app.activity.me.SetPayPwdActivity;

class SetPayPwdCloseListener implements View.OnClickListener {
	final PromptDialog holder;

	SetPayPwdCloseListener(PromptDialog promptDialog) {
		this.holder = promptDialog;
	}

	@Override
	public void onClick(View v) {
		if (holder.activity != null) {
			holder.dialog.hide();
			if (holder.activity instanceof SetPayPwdActivity) {
				holder.activity.finish();
			}
		}

	}
}
