package com.brimelix.app.activity.invest;

import android.text.Editable;
import android.text.TextWatcher;

import com.brimelix.app.util.Utils;

/**
 * The calculator's amount: keeps it to two decimals, as FundsInputActivity's AmountTextWatcher
 * does, and shows the income of that amount at the project's rate over its lock days.
 */
class CalculatorAmountWatcher implements TextWatcher {
	final IncomeCalculatorActivity activity;

	CalculatorAmountWatcher(IncomeCalculatorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 1 && '0' == s.charAt(0) && '.' != s.charAt(1)) {
			activity.fundsInput.getEditableText().delete(0, 1);
			return;
		}
		int dotPos = s.toString().indexOf(".");
		if (dotPos != -1 && (s.length() - dotPos) > 3) {
			activity.fundsInput.getEditableText().delete(dotPos + 3, s.length());
			return;
		}
		try {
			activity.amount = s.length() > 0 ? Double.parseDouble(s.toString().replace(",", "")) : 0;
		} catch (NumberFormatException e) {
			activity.amount = 0;
		}
		activity.incomeText.setText(Utils.formatInterest(activity.amount, activity.annualRate / 100.0, activity.lockDays));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
