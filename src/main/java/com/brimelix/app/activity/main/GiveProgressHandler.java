/*
 * Runs two steps on GiveCZHBActivity's handler. Message 12356 carries a
 * RechargeActivityListRequest. On failure it shows the error; on success it stores the activity
 * info, draws a dotted track bitmap and schedules message 917520. That message animates the seek
 * bar from currentGain up to 100, one step every 8 ms.
 */
package com.brimelix.app.activity.main;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.api.request.RechargeActivityListRequest;
import com.brimelix.app.util.Utils;

class GiveProgressHandler extends Handler {
    final GiveCZHBActivity activity;

    GiveProgressHandler(GiveCZHBActivity giveCZHBActivity) {
        this.activity = giveCZHBActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 12356:
                RechargeActivityListRequest response = (RechargeActivityListRequest) msg.obj;
                // A response that reports success but has no rechargeActivity is handled as a
                // failure.
                if (!response.success || response.rechargeActivity == null) {
                    this.activity.normalDialog.showError(response.errorInfo);
                    this.activity.normalDialog.reset();
                    return;
                }
                this.activity.hbInfo = response.rechargeActivity;
                this.activity.gainSeekBar.setVisibility(View.VISIBLE);
                // The bitmap receives the item count plus one; for example, three items pass 4,
                // along with gainWidth by seekBarHeight and the two enabled flags.
                this.activity.gainSeekBar.setProgressDrawable(new BitmapDrawable(Utils.createDotLineBitmap(this.activity.gainWidth, this.activity.seekBarHeight, Color.parseColor("#f66424"), response.rechargeActivity.getItems().size() + 1, this.activity.investEnabled, this.activity.experienceEnabled)));
                this.activity.progressHandler.sendMessageDelayed(this.activity.progressHandler.obtainMessage(917520), 200);
                break;
            case 917520:
                // Reposting stops once currentGain reaches 100.
                if (this.activity.currentGain < 100) {
                    this.activity.currentGain = this.activity.currentGain + 1;
                    this.activity.gainSeekBar.setProgress(this.activity.currentGain);
                    // The message is copied because the handled one is recycled. From 0, the
                    // animation takes 100 ticks, about 0.8 s after the first 200 ms delay.
                    this.activity.progressHandler.sendMessageDelayed(Message.obtain(msg), 8);
                }
                break;
            default:
        }
    }
}
