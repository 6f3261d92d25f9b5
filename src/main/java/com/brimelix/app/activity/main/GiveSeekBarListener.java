/*
 * Maps seek bar positions to the recharge tiers in GiveCZHBActivity's hbInfo. While the bar moves,
 * the band containing the progress chooses whose amount and giveAmount are shown. On release, the
 * thumb snaps to that band's fixed position. With no items, the info resets to zero and the thumb
 * to 0.
 */
package com.brimelix.app.activity.main;

import android.widget.SeekBar;

import com.brimelix.app.model.ActivityItem;

class GiveSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GiveCZHBActivity activity;

    GiveSeekBarListener(GiveCZHBActivity giveCZHBActivity) {
        this.activity = giveCZHBActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int _base = 0;
        int _add = 0;
        if (this.activity.hbInfo == null || this.activity.hbInfo.getItems() == null || this.activity.hbInfo.getItems().size() == 0) {
            // Every updateInvestInfo call here passes 30 as the third argument.
            this.activity.updateInvestInfo(0, 0, 30);
            return;
        }
        // The track minus gainStep is split into one band per item, with band 0 before the first
        // item. For example, max 100, gainStep 10 and 3 items give average 30 and bands 0–40,
        // 30–70, 60–100 and 90–130.
        int average = (seekBar.getMax() - this.activity.gainStep) / this.activity.hbInfo.getItems().size();
        for (int i = 0; i < this.activity.hbInfo.getItems().size() + 1; i++) {
            // Bands overlap by gainStep and the loop never breaks, so the highest matching band
            // wins. In the example, progress 35 matches bands 0 and 1 and shows item 0.
            if (progress >= average * i && progress <= ((i + 1) * average) + this.activity.gainStep) {
                if (i == 0) {
                    _base = 0;
                    _add = 0;
                } else {
                    _base = ((ActivityItem) this.activity.hbInfo.getItems().get(i - 1)).amount;
                    _add = ((ActivityItem) this.activity.hbInfo.getItems().get(i - 1)).giveAmount;
                }
            }
        }
        this.activity.updateInvestInfo(_base, _add, 30);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int thumbnailBar = 0;
        int barProgress = seekBar.getProgress();
        if (this.activity.hbInfo == null || this.activity.hbInfo.getItems() == null || this.activity.hbInfo.getItems().size() == 0) {
            seekBar.setProgress(thumbnailBar);
            return;
        }
        int average = (seekBar.getMax() - this.activity.gainStep) / this.activity.hbInfo.getItems().size();
        for (int i = 0; i < this.activity.hbInfo.getItems().size() + 1; i++) {
            if (barProgress >= average * i && barProgress <= ((i + 1) * average) + this.activity.gainStep) {
                if (i == 0) {
                    // The first band snaps to gainStep, 10 in the example.
                    thumbnailBar = this.activity.gainStep;
                } else if (i == this.activity.hbInfo.getItems().size()) {
                    // The last band snaps to (n+1)*average+gainStep, 130 in the example.
                    thumbnailBar = ((i + 1) * average) + this.activity.gainStep;
                } else {
                    // Middle bands snap to i*average+gainStep, for example 40 for band 1 and 70
                    // for band 2.
                    thumbnailBar = (((i + 1) * average) + this.activity.gainStep) - average;
                }
            }
        }
        seekBar.setProgress(thumbnailBar);
    }
}
