package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A bank picked for the debit card: the bind screen takes the card (a change when one is bound). */
class CardPickerListener implements AdapterView.OnItemClickListener {
	final BankCardActivity activity;

	CardPickerListener(BankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.cardDialog.dismiss();
		activity.startActivity(new Intent(activity, BindBankCardActivity.class)
				.putExtra("changeBankCard", activity.cardStatus != 0));
	}
}
