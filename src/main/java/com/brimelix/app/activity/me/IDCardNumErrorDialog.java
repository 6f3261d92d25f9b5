package com.brimelix.app.activity.me;

import android.app.Activity;
import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

/**
 * The wrong-ID-number prompt: its message and two buttons (both close it unless a listener is
 * given). The prompt has no picture, so the image given is not shown.
 */
class IDCardNumErrorDialog extends PromptDialog {
	IDCardNumErrorDialog(Activity activity, View.OnClickListener listener) {
		super(activity, "", true, true, true);
		if (listener != null) {
			setButtonsListener(listener);
		}
	}

	void showContent(int imageRes, String content, String button, String agreeButton) {
		showMessage(content, false);
		setCancelText(button);
		setConfirmText(agreeButton);
		reset();
	}
}
