/*
 * Retry action from the forget panel: it slides the panel out, clears the entry and resets the
 * borders. It then shows the forget link again, hides the error and reopens the number pad when
 * there is one.
 */
package com.brimelix.app.view.dialog;

import android.view.View;

import com.brimelix.app.R;

class ResumeClickListener implements android.view.View.OnClickListener {
	 final PayPwdDialog dialog;

	ResumeClickListener(PayPwdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hideForgetLayout();
		dialog.passwordInput.getEditableText().clear();
		dialog.passwordLayout.setBackgroundResource(R.drawable.border_a5a5a5_no_circle);
		dialog.passwordInput.setBackgroundResource(R.drawable.border_edittext);
		dialog.forgetPasswordView.setVisibility(View.VISIBLE);
		dialog.errorView.setVisibility(View.GONE);
		if (dialog.numKeyboard != null)
			dialog.numKeyboard.show();
	}
}
