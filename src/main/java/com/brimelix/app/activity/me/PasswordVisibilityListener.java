/*
 * Toggles the password field between two input types and swaps the button text to match.
 */
package com.brimelix.app.activity.me;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * 密码可见性监听
 
 */
class PasswordVisibilityListener implements View.OnClickListener {

	final SecurityPwdAuthActivity activity;

	PasswordVisibilityListener(SecurityPwdAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(!activity.displayPwd) {
			activity.pwdEdit.setInputType(0x91);
			activity.displayPwdButton.setText("隐藏密码");
		} else {
			activity.pwdEdit.setInputType(0x81);
			activity.displayPwdButton.setText("显示密码");
		}
		// The flag is flipped after the branch, so the branch reads the old state.
		activity.displayPwd = !activity.displayPwd;
		activity.pwdEdit.postInvalidate();
		// Puts the cursor back at the end of the text after the type change; text that is not
		// Spannable is left as it is.
		CharSequence etext = activity.pwdEdit.getText();
		if(etext instanceof Spannable) {
			Spannable spanText = (Spannable) etext;
			 Selection.setSelection(spanText, etext.length());
		}
		
	}

}
