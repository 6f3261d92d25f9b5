/*
 * Reads the roll-out field again at click time and sends a transfer-out request only for a
 * positive amount. It shows a delayed loading dialog, which FundsRollOutSubmitCallback hides when
 * the reply arrives.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.api.request.TransferOutRequest;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class FundsRollOutSubmitClickListener implements OnClickListener {
	final FundsRollOutActivity host;

	FundsRollOutSubmitClickListener(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(final View v) {
		String amountStr = host.rollOutInput.getEditableText().toString().trim();
		if (!Utils.isEmpty(amountStr)) {
			try {
				host.rollOutAmount = Double.parseDouble(amountStr.replace(",", ""));
			} catch (final NumberFormatException nfe) {
				nfe.printStackTrace();
				host.rollOutAmount = 0;
			}
		} else {
			host.rollOutAmount = 0;
		}

		// Blank, unparsable or zero text stops here, with no request and no loading dialog.
		if (host.rollOutAmount <= 0) {
			return;
		}

		HashMap<String, String> params = new HashMap<String, String>();
		// The double is turned into text by string concatenation, e.g. 100 becomes "100.0".
		params.put("Amount", "" + host.rollOutAmount);
		host.loadingDialog.showDelayed();
		TransferOutRequest request = new TransferOutRequest(host.responseListener, new FundsRollOutSubmitCallback(this));
		request.sendRequest(params);
	}
}
