/*
 * Drives the SMS code autofill and countdown on FirstRechargeBySFTActivity. Message 57360, posted
 * by FirstRechargeSmsObserver, copies Utils.getSmsVerifyCode() into the code field. Message 4097
 * lowers countdownSeconds once a second and updates timerProgress. When it reaches zero, the
 * handler swaps the progress view back for the get-code button with retry text.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.Utils;

class FirstRechargeCountdownHandler extends Handler {
    final FirstRechargeBySFTActivity activity;

    FirstRechargeCountdownHandler(FirstRechargeBySFTActivity firstRechargeBySFTActivity) {
        this.activity = firstRechargeBySFTActivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // Messages that arrive while currentActivity is null are dropped.
            if (this.activity.currentActivity != null) {
                super.handleMessage(message);
                switch (message.what) {
                    case 57360:
                        this.activity.smsCodeInput.setText(Utils.getSmsVerifyCode());
                        break;
                    case 4097:
                        if (this.activity.countdownSeconds >= 1) {
                            this.activity.countdownSeconds--;
                            this.activity.timerProgress.setProgress(this.activity.countdownSeconds);
                            // The message is copied because the handled one is recycled after this
                            // call. Starting at 60, sixty ticks bring the count to 0, and the next
                            // tick restores the button.
                            this.activity.timerHandler.sendMessageDelayed(Message.obtain(message), 1000);
                            return;
                        }
                        this.activity.getCodeButton.setVisibility(View.VISIBLE);
                        this.activity.timerProgress.setVisibility(View.GONE);
                        this.activity.getCodeButton.setText("重新获取");
                        break;
                    default:
                }
            }
        } catch (Exception e) {
            // Any failure is printed and logged under the handler's tag instead of propagating out
            // of the handler.
            e.printStackTrace();
            this.activity.logError(e, "FirstRechargeBySFTActivity.handler");
        }
    }
}
