/*
 * Turns the newcomer amount slider's progress into an amount and shows it with the most it can
 * earn over periodDays at the activity's rate.
 */
package com.brimelix.app.activity.purse;

import android.text.Html;
import android.widget.SeekBar;
import com.brimelix.app.util.Utils;

/**
 * The newcomer's amount bar: the amount it stands for (the steps updateSeekBar uses) and the most it earns in the first term.
 */
class AmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final PurseRegularActivity activity;

	AmountSeekBarListener(PurseRegularActivity activity) {
		this.activity = activity;
	}

	/**
	 * Piecewise mapping with rising step sizes. Progress 10 or less gives 100, 20 gives
	 * 10×400=4000, 50 gives 40×600=24000 and 90 gives 80×1000=80000. Progress 110 or more is
	 * capped at 100000.
	 */
	static double amountOf(int progress) {
		if (progress < 35) {
			return Math.max(100, (progress - 10) * 400);
		} else if (progress < 60) {
			return (progress - 10) * 600;
		} else if (progress < 85) {
			return (progress - 10) * 666;
		}
		return Math.min(100000, (progress - 10) * 1000);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Changes from code are skipped; each user drag reuses the stop handler, so the text
			// updates live.
			onStopTrackingTouch(seekBar);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		onStopTrackingTouch(seekBar);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		double amount = amountOf(seekBar.getProgress());
		// Simple interest: amount × rate/100 / 365 × days. For example, 10000 at rate 6 over 30
		// days earns about 49.32.
		activity.noneTipText.setText(Html.fromHtml("投资<font color='#f95c06'>" + Utils.formatMoney(amount) + "</font>元，"
				+ activity.periodDays + "天最多可赚<font color='#f95c06'>"
				+ Utils.formatMoney(amount * (activity.rate / 100d) / 365 * activity.periodDays) + "</font>元"));
	}
}
