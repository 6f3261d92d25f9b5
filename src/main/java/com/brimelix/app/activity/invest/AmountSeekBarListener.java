/*
 * Maps seek bar progress to the activity's investedAmount, writes that amount into both the
 * editable field and the floating amount label, then moves the label so it follows the thumb. The
 * amount is progressRatio times progress, plus minAmount when maxAmount is greater than minAmount.
 * A zero ratio pins the amount to minAmount, and the top of the bar snaps it to maxAmount. Any
 * exception is logged through the activity rather than thrown.
 */
package com.brimelix.app.activity.invest;

import android.graphics.Rect;
import android.widget.SeekBar;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class AmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final FundsInputActivity activity;

    AmountSeekBarListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            // A ratio of -1 skips the linear mapping, so investedAmount keeps its earlier value
            // unless one of the checks below overrides it.
            if (activity.progressRatio != -1.0D) {
                if (new BigDecimal(activity.maxAmount).compareTo(new BigDecimal(activity.minAmount)) <= 0) {
                    activity.investedAmount = activity.progressRatio * progress;
                } else {
                    activity.investedAmount = activity.progressRatio * progress + activity.minAmount;
                }
            }
            if (activity.progressRatio == 0.0D) {
                activity.investedAmount = activity.minAmount;
            }
            if (progress == seekBar.getMax()) {
                activity.investedAmount = activity.maxAmount;
            }
            // On bars of at least 1000000 steps, the last 12 steps also count as the top: with a
            // max of 1000000, any progress from 999988 up reports maxAmount.
            if (seekBar.getMax() >= 1000000 && progress >= seekBar.getMax() - 12) {
                activity.investedAmount = activity.maxAmount;
            }
            activity.fundsInput.setText(Utils.formatMoney(activity.investedAmount));
            activity.inputFundsText.setText(Utils.formatMoney(activity.investedAmount));
            if (BrimelixApplication.getSdkVersion() >= 16) {
                Rect rect = seekBar.getThumb().getBounds();
                int centerX = rect.centerX();
                int textLength = (int) activity.inputFundsText.getPaint().measureText(activity.inputFundsText.getText().toString());
                // The label starts a third of its width to the left of the thumb centre. The right
                // edge is clamped first and the left edge second, so a label wider than the space
                // between the paddings ends up at sidePaddingPx.
                int x = centerX - textLength / 3;
                if (x + textLength > activity.screenWidth - activity.sidePaddingPx) {
                    x = activity.screenWidth - activity.sidePaddingPx - textLength;
                }
                x = x < activity.sidePaddingPx ? activity.sidePaddingPx : x;
                activity.inputFundsText.setX(x);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.logError(e, "FundsInputActivity.setOnSeekBarChangeListener");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
