/*
 * Fills the amount field with the formatted selectedAmount and puts the cursor at its end; setText
 * also fires any TextWatcher attached to the field.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.util.Utils;

class FundsRollInMaxAmountClickListener implements OnClickListener {
	final FundsRollInActivity host;

	FundsRollInMaxAmountClickListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		host.amountInput.setText(Utils.formatMoney(host.selectedAmount));
		host.amountInput.setSelection(host.amountInput.length());
	}
}
