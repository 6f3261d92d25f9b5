/*
 * Turns seek bar progress into an investment amount and keeps the amount field, the floating
 * amount label and the login guide in step with it. The amount grows linearly with progress, and
 * the far end of the bar gives selectedAmount. The label is then moved over the thumb and kept
 * inside the screen margins. Any exception is logged instead of thrown.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class FundsRollInSeekBarListener implements OnSeekBarChangeListener {
	final FundsRollInActivity host;

	FundsRollInSeekBarListener(final FundsRollInActivity host) {
		this.host = host;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		try {
			// Example: with minimumAmount 100, ratio 10, progress 5 and a balance above 100, the
			// amount is 150; with a balance at or below 100 it is 50. A ratio of -1 skips this
			// step.
			if (host.progressRatio != -1) {
				// 如果balance小于最小投资金额，则直接取progressSize的投资金额，否则取比例加上最小投资金额
				BigDecimal balanceB = new BigDecimal(host.balance);
				BigDecimal minInvestB = new BigDecimal(host.minimumAmount);
				if (balanceB.compareTo(minInvestB) <= 0) {
					host.investAmount = host.progressRatio * progress;
				} else {
					host.investAmount = host.minimumAmount + host.progressRatio * progress;
				}
			}
			if (host.progressRatio == 0.0) {
				host.investAmount = host.minimumAmount;
			}
			// The last step takes selectedAmount directly, so the top position always yields
			// exactly that value.
			if (progress == seekBar.getMax()) {
				host.investAmount = host.selectedAmount;
			}
			host.predictRate = host.investAmount;
			host.amountInput.setText(Utils.formatMoney(host.investAmount));

			host.inputFundsText.setText(Utils.formatMoney(host.investAmount));
			if (BrimelixApplication.getSdkVersion() >= 16) {
				int thumbX = seekBar.getThumb().getBounds().centerX();
				int showWidth = (int) host.inputFundsText.getPaint().measureText(host.inputFundsText.getText().toString());
				// Example: screen 1080, offset 20, thumb centre 1000, label 120 wide: 1000 − 40 +
				// 120 = 1080 exceeds 1060, so the label starts at 940; otherwise it starts a third
				// of its width left of the thumb.
				if (thumbX - showWidth / 3 + showWidth > host.screenWidth - host.offsetPx) {
					thumbX = host.screenWidth - host.offsetPx - showWidth;
				} else {
					thumbX = thumbX - showWidth / 3;
				}

				if (thumbX < host.offsetPx) {
					thumbX = host.offsetPx;
				}

				host.inputFundsText.setX(thumbX);
			}

			// The guide moves from the purse to the confirm button only when login is needed and
			// the user dragged to the very end.
			if (BrimelixApplication.needsLogin() && fromUser && progress == seekBar.getMax()) {
				host.guideArrowView.clearAnimation();
				host.guideInvestPurseView.setVisibility(View.GONE);
				host.guideConfirmArrowView.startAnimation(host.arrowShakeAnimation);
				host.guideConfirmView.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
			host.logError(e, "FundsRollInActivity.setOnSeekBarChangeListener");
		}
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {

	}
}
