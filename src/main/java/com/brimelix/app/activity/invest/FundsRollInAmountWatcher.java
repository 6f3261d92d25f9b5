/*
 * Keeps the roll-in amount field in a valid money format and recomputes what depends on it.
 * onTextChanged fixes the first characters, and afterTextChanged trims zeros, decimals and length,
 * then parses the text into host.investAmount. It then refreshes the predicted income, the hint
 * line and the confirm button. Each edit of the Editable runs the watcher again with the new text.
 */
package com.brimelix.app.activity.invest;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.Utils;

class FundsRollInAmountWatcher implements TextWatcher {
	final FundsRollInActivity host;

	FundsRollInAmountWatcher(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		String money = s.toString();
		// A leading zero not followed by a dot is dropped, e.g. "05" becomes "5" while "0.5"
		// stays.
		if (s.length() > 1 && '0' == s.charAt(0) && '.' != s.charAt(1)) {
			host.amountInput.getEditableText().delete(0, 1);
		}
		int index = money.indexOf(".");
		// Digits past the second decimal are cut: "12.345" has the dot at index 2 and length 6, so
		// text from position 5 is deleted, leaving "12.34".
		if (index != -1 && s.length() - index > 3) {
			host.amountInput.getEditableText().delete(index + 3,
					s.length());
		}

		// 长度大于10,删除多余的
		if (s.length() > 10) {
			host.amountInput.getEditableText().delete(10, s.length());
		}

		if (s.length() > 0) {
			try {
				// Commas are removed before parsing, so "1,234.5" gives 1234.5; text that still
				// fails to parse counts as 0.
				host.investAmount = Double.parseDouble(s.toString().replace(",", ""));
			} catch (final NumberFormatException nfe) {
				nfe.printStackTrace();
				host.investAmount = 0;
			}
		} else {
			host.investAmount = 0;
		}

		// annualRate is treated as a percentage, e.g. 8 is passed as 0.08.
		host.predictIncomeText.setText(Utils.formatInterest(
				host.annualRate / 100.0, host.investAmount,
				host.dayCount));

		String predIncome = Utils.formatInterest(host.annualRate / 100.0,
				host.investAmount, host.dayCount);
		host.predictIncomeText.setText(predIncome);
		if (TransferSource.FROM_AVAILABLE == host.rollInType) {
			if (host.investAmount < 100 && host.investAmount != 0) {
				host.budgetText.setText("建议转入100元以上");
			} else {
				host.budgetText.setText(host.balanceLabel
						+ Utils.formatMoney(BaseActivity.appState.getAvailable()));
			}
		}

		if (TransferSource.FROM_EXPERIENCE == host.rollInType) {
			host.confirmButton.setEnabled(host.investAmount >= 100);
			// 如果用户输入金额不足100,提示体验金最少投资100元
			if (host.investAmount < 100 && host.investAmount != 0) {
				host.budgetText.setText("体验金最少投资100元");
			} else {
				host.budgetText.setText(host.balanceLabel
						+ Utils.formatMoney(BaseActivity.appState.getExperienceBalance()));
			}
			// For experience funds the button ends up enabled only for 100 ≤ amount ≤
			// selectedAmount, so 50 is refused.
			host.confirmButton.setEnabled(host.investAmount >= 100 && host.investAmount <= host.selectedAmount);
		} else {
			// Other sources accept any positive amount up to selectedAmount.
			host.confirmButton.setEnabled(host.investAmount > 0 && host.investAmount <= host.selectedAmount);
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Runs before afterTextChanged: "-5" becomes "5", "00" becomes "0" and ".5" becomes "0.5".
		if (s.length() > 0) {
			// 输入-号
			if ('-' == s.charAt(0)) {
				host.amountInput.getEditableText().delete(0, 1);
			}
			// 输入0
			if (s.length() > 1 && '0' == s.charAt(0) && '0' == s.charAt(1)) {
				host.amountInput.getEditableText().delete(1, 2);
			}
			// 输入.
			if ('.' == s.charAt(0)) {
				host.amountInput.getEditableText().insert(0, "0");
			}
		}
		if (host.amountInput.hasFocus()) {
		}
	}

}
