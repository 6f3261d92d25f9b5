/*
 * Drives an investment tip from a seek bar by mapping the progress to one of five amounts and
 * showing that amount with its maximum 30-day earning at the product's maxIncomeRate. During a
 * drag, onProgressChanged only updates the text. On release, the bar snaps to the nearest of 0,
 * 25, 50, 75 or 100 and the text is rebuilt for that stop.
 */
package com.brimelix.app.activity.detail;

import android.text.Html;
import android.text.Spanned;
import android.widget.SeekBar;

import com.brimelix.app.util.Utils;

class InvestSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PurseFragment owner;

    InvestSeekBarListener(PurseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int amount;
        // The drag thresholds 22, 50, 75 and 100 differ from the midpoints used for snapping on
        // release.
        if (progress == 0 || progress < 22) {
            amount = 100;
        } else if (progress < 50) {
            amount = 10000;
        } else if (progress < 75) {
            amount = 30000;
        } else if (progress < 100) {
            amount = 50000;
        } else {
            amount = 100000;
        }
        // Simple interest with the rate as a percent over 365 days times 30: for example, 100000
        // at 7.3 gives 100000 * 0.073 / 365 * 30 = 600.
        Spanned tipSpan = Html.fromHtml("投资<font color='#f95c06'>" + Utils.formatMoney((double) amount)
                + "</font>元，30天最多可赚<font color='#f95c06'>"
                + Utils.formatMoney(owner.product.maxIncomeRate
 / 100.0 * amount / 365.0 * 30.0) + "</font>元");
        owner.tipText.setText(tipSpan);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        int amount;
        // Boundaries lie halfway between stops, so progress 37 snaps to 25 and progress 38 snaps
        // to 50.
        if (progress < 13) {
            seekBar.setProgress(0);
            amount = 100;
        } else if (progress < 38) {
            seekBar.setProgress(25);
            amount = 10000;
        } else if (progress < 63) {
            seekBar.setProgress(50);
            amount = 30000;
        } else if (progress < 88) {
            seekBar.setProgress(75);
            amount = 50000;
        } else {
            seekBar.setProgress(100);
            amount = 100000;
        }
        Spanned tipSpan = Html.fromHtml("投资<font color='#f95c06'>" + Utils.formatMoney((double) amount)
                + "</font>元，30天最多可赚<font color='#f95c06'>"
                + Utils.formatMoney(owner.product.maxIncomeRate
 / 100.0 * amount / 365.0 * 30.0) + "</font>元");
        owner.tipText.setText(tipSpan);
    }

}
