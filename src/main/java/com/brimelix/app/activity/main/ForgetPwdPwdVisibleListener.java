/*
 * Toggles the password input between masked and plain text and updates the eye icon to match.
 */
package com.brimelix.app.activity.main;

import android.text.InputType;
import android.view.View;

import com.brimelix.app.R;

// 切换新密码明文/密文
class ForgetPwdPwdVisibleListener implements View.OnClickListener {
	final ForgetLoginPwdActivity activity;

	ForgetPwdPwdVisibleListener(ForgetLoginPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Masking with TYPE_MASK_VARIATION keeps only the variation bits. If they equal the
		// password variation, the text is hidden now and switches to visible password; otherwise
		// it switches back to masked.
		boolean hidden = (activity.phoneInput.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
		activity.phoneInput.setInputType(InputType.TYPE_CLASS_TEXT
				| (hidden ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		activity.pwdVisibleIcon.setImageResource(hidden ? R.drawable.log_btn_visible : R.drawable.log_btn_invisible);
		// Puts the cursor after the last character again after the type change.
		activity.phoneInput.setSelection(activity.phoneInput.length());
	}
}
