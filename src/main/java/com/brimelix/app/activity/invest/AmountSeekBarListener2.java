/*
 * Turns the seek bar position in FundsRollInActivity into an amount. It writes that amount to the
 * activity's investAmount and predictRate, and shows it formatted in the amount input. While login
 * is still needed, a user drag to the far end also moves the on-screen guide from the purse hint
 * to the confirm hint.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.widget.SeekBar;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class AmountSeekBarListener2 implements SeekBar.OnSeekBarChangeListener {

    final FundsRollInActivity activity;
    AmountSeekBarListener2(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progressRatio of -1 skips the scaled value, so investAmount keeps its old value unless
        // a rule below replaces it.
        if (activity.progressRatio != -1) {
            // When balance exceeds minimumAmount, the scale starts at minimumAmount: ratio 10,
            // minimum 100 and progress 5 give 150. Otherwise the scale starts at zero and the same
            // inputs give 50.
            if (new BigDecimal(activity.balance).compareTo(new BigDecimal(activity.minimumAmount)) <= 0) {
                activity.investAmount = activity.progressRatio * progress;
            } else {
                activity.investAmount = activity.progressRatio * progress + activity.minimumAmount;
            }
        }
        // A zero ratio pins the amount to minimumAmount at any position.
        if (activity.progressRatio == 0) {
            activity.investAmount = activity.minimumAmount;
        }
        // The far end overrides both rules above and takes selectedAmount exactly.
        if (progress == seekBar.getMax()) {
            activity.investAmount = activity.selectedAmount;
        }
        activity.predictRate = activity.investAmount;
        activity.amountInput.setText(Utils.formatMoney(activity.investAmount));

        if (BrimelixApplication.needsLogin()) {
            // Only a drag by the user to the far end moves the guide on; changes made in code do
            // not.
            if (fromUser && progress == seekBar.getMax()) {
                activity.guideArrowView.clearAnimation();
                activity.guideInvestPurseView.setVisibility(View.GONE);
                activity.guideConfirmArrowView.startAnimation(activity.arrowShakeAnimation);
                activity.guideConfirmView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
