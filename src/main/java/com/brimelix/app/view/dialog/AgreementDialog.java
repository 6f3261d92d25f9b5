/*
 * Builds a translucent, title-less Dialog from a layout. The caller then fills in the item buttons
 * and their listeners through the setters, and finally calls show. Only the cancel button gets a
 * built-in action: dismissing the dialog. destroy does no more than dismiss.
 */
package com.brimelix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brimelix.app.R;

/**
 * A list of up to three agreement files to choose from, with a cancel button.
 */
public class AgreementDialog {
	Dialog dialog;
	private TextView titleView;
	private TextView hintView;
	/**
	 * There are always three buttons; setItems and the three listener setters address them by
	 * fixed index, 0 to 2.
	 */
	private Button[] items = new Button[3];

	public AgreementDialog(Context context, String title, String hint, boolean cancelable, boolean showCancel) {
		dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_agreement_layout, null);
		titleView = (TextView) view.findViewById(R.id.agreement_dialog_title);
		hintView = (TextView) view.findViewById(R.id.agreement_dialog_hint);
		items[0] = (Button) view.findViewById(R.id.agreement_dialog_item1);
		items[1] = (Button) view.findViewById(R.id.agreement_dialog_item2);
		items[2] = (Button) view.findViewById(R.id.agreement_dialog_item3);
		View cancel = view.findViewById(R.id.agreement_dialog_cancel);
		titleView.setText(title);
		hintView.setText(hint);
		// A null or empty hint removes the hint line from the layout.
		hintView.setVisibility(hint == null || hint.length() == 0 ? View.GONE : View.VISIBLE);
		cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// cancelable decides whether the back key can close the dialog.
		dialog.setCancelable(cancelable);
		dialog.setContentView(view);
	}

	/** One text per button; a button without text is hidden. */
	public void setItems(String... texts) {
		for (int i = 0; i < items.length; i++) {
			// Texts past the third are ignored. For example, setItems("a", "b") shows two buttons
			// and hides the third.
			items[i].setText(i < texts.length ? texts[i] : "");
			items[i].setVisibility(i < texts.length ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * This controls only taps outside the dialog; the back key follows the constructor's
	 * cancelable flag.
	 */
	public void setCancelOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
	}

	public void setFirstClickListener(View.OnClickListener listener) {
		items[0].setOnClickListener(listener);
	}

	public void setSecondClickListener(View.OnClickListener listener) {
		items[1].setOnClickListener(listener);
	}

	public void setThirdClickListener(View.OnClickListener listener) {
		items[2].setOnClickListener(listener);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		// The showing check makes dismiss, and therefore destroy, do nothing when the dialog is
		// not on screen.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void destroy() {
		dismiss();
	}
}
