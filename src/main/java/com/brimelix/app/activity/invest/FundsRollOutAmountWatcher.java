/*
 * Applies the same input clean-up as the roll-in watcher to the roll-out field, parses the result
 * into host.rollOutAmount, and updates the loss estimate and the confirm button.
 */
package com.brimelix.app.activity.invest;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.util.Utils;

class FundsRollOutAmountWatcher implements TextWatcher {
	final FundsRollOutActivity host;

	FundsRollOutAmountWatcher(final FundsRollOutActivity host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		String money = s.toString();
		if (s.length() > 1 && '0' == s.charAt(0) && '.' != s.charAt(1)) {
			host.rollOutInput.getEditableText().delete(0, 1);
		}
		int index = money.indexOf(".");
		if (index != -1 && s.length() - index > 3) {
			host.rollOutInput.getEditableText().delete(index + 3,
					s.length());
		}

		// 长度大于10,删除多余的
		if (s.length() > 10) {
			host.rollOutInput.getEditableText().delete(10, s.length());
		}
		if (s.length() > 0) {
			try {
				// Commas are stripped first; text that still fails to parse counts as 0, which
				// keeps the button disabled.
				host.rollOutAmount = Double.parseDouble(s.toString().replace(",", ""));
			} catch (final NumberFormatException nfe) {
				nfe.printStackTrace();
				host.rollOutAmount = 0;
			}
		} else {
			host.rollOutAmount = 0;
		}
		// host.balance divided by 100 is passed as the rate argument, e.g. 4 becomes 0.04,
		// together with the parsed amount and dayCount.
		host.lossMoneyText.setText(Utils.formatInterest(host.balance
				/ 100.0,
				host.rollOutAmount, host.dayCount));
		// Example: with 200 available, 150 enables the button while 300 or 0 does not.
		host.confirmButton.setEnabled(host.rollOutAmount > 0
				&& host.rollOutAmount <= BaseActivity.appState.pocketMoney.available);
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		if (s.length() > 0) {
			// 输入-号
			if ('-' == s.charAt(0)) {
				host.rollOutInput.getEditableText().delete(0, 1);
			}
			// 输入0
			if (s.length() > 1 && '0' == s.charAt(0) && '0' == s.charAt(1)) {
				host.rollOutInput.getEditableText().delete(1, 2);
			}
			// 输入.
			if ('.' == s.charAt(0)) {
				host.rollOutInput.getEditableText().insert(0, "0");
			}
		}
	}

}
