/*
 * Holds one Dialog and its three views for reuse. Each show call rewrites the texts and the
 * button's listener from the given item before showing it.
 */
package com.brimelix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.BenefitItem;

/**
 * One level's privilege: its name and what it gives; the button takes its gift when it can be
 * taken, otherwise closes the dialog.
 */
public class BenefitDialog {
	private final Dialog dialog;
	private final TextView titleText;
	private final TextView descriptionText;
	private final TextView button;

	public BenefitDialog(Context context) {
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_benefit_layout);
		titleText = (TextView) dialog.findViewById(R.id.fast_find_id_1);
		descriptionText = (TextView) dialog.findViewById(R.id.fast_find_id_2);
		button = (TextView) dialog.findViewById(R.id.fast_find_id_3);
	}

	public void show(BenefitItem benefit, View.OnClickListener receiveListener) {
		// The title reads "Lv." plus the grade and name, for example "Lv.3 " followed by the name.
		titleText.setText("Lv." + benefit.grade + " " + benefit.name);
		descriptionText.setText(benefit.description);
		// When the gift can be taken, the caller's listener replaces any earlier one, and this
		// code does not close the dialog on that path. Otherwise, the button is reset to a
		// listener that only dismisses.
		if (benefit.canReceive) {
			button.setText("领取");
			button.setOnClickListener(receiveListener);
		} else {
			button.setText("知道了");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
