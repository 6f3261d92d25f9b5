/*
 * Main-thread handler for HomeFragment's animated money figures. Four message codes pass the
 * message bundle to Utils.animateNumber, together with this handler and the same code; when that
 * call returns true, the bundle's finalNum is stored on the fragment. The fifth code counts
 * yesterday's income up or down itself by re-posting to the fragment's uiHandler every 10 ms.
 * Messages are ignored once the fragment has no activity.
 */
package com.brimelix.app.activity.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.util.NumberStyle;
import com.brimelix.app.util.Utils;

class RedPacketHandler extends Handler {

    final HomeFragment activity;

    /**
     * Handler() binds to the looper of the constructing thread, so this must be created on the UI
     * thread for its view updates to be allowed.
     */
    RedPacketHandler(HomeFragment homeFragment) {
        super();
        activity = homeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle data = null;

        if (activity.activity != null) {
            switch (msg.what) {
                // 账户可用
                case 917536:
                    data = msg.getData();
                    if (data != null) {
                        boolean isAnimating = Utils.animateNumber(data, activity.availableText, this, 917536, NumberStyle.Default);
                        if (isAnimating) {
                            activity.availableAmount = data.getDouble("finalNum");
                            // The available balance and the pocket balance both feed
                            // updateQuickPurseTip, so it reruns when either of them settles.
                            activity.updateQuickPurseTip();
                        }
                    }
                    break;
                // 投资总额
                case 917552:
                    data = msg.getData();
                    if (data != null) {
                        boolean isAnimating = Utils.animateNumber(data, activity.totalAssetText, this, 917552, NumberStyle.Default);
                        if (isAnimating) {
                            activity.totalAssetAmount = data.getDouble("finalNum");
                        }
                    }
                    break;
                case 917600:
                    data = msg.getData();
                    if (data != null) {
                        boolean isAnimating = Utils.animateNumber(data, activity.pocketAvailableText, this, 917600, NumberStyle.Default);
                        if (isAnimating) {
                            activity.pocketAmount = data.getDouble("finalNum");
                            activity.updateQuickPurseTip();
                        }
                    }
                    break;
                case 917568:
                    data = msg.getData();
                    if (data != null) {
                        boolean isAnimating = Utils.animateNumber(data, activity.experienceAmountText, this, 917568, NumberStyle.Default);
                        if (isAnimating) {
                            activity.experienceAmount = data.getDouble("finalNum");

                            // The share button replaces the amount only when asset info is loaded,
                            // its experience balance is 0 or less and experienceFlag is set.
                            // INVISIBLE hides the amount but keeps its space.
                            if (activity.assetInfo != null && activity.assetInfo.getExperienceBalance() <= 0) {
                                if (activity.experienceFlag) {
                                    activity.experienceShareButton.setVisibility(View.VISIBLE);
                                    activity.experienceAmountText.setVisibility(View.INVISIBLE);
                                    activity.experienceShareButton.setText("+5000");
                                    // The listener receives this handler, through which
                                    // ExperienceShareClickListener reaches the fragment.
                                    activity.experienceShareButton.setOnClickListener(new ExperienceShareClickListener(this));
                                } else {
                                    activity.experienceShareButton.setVisibility(View.GONE);
                                    activity.experienceAmountText.setVisibility(View.VISIBLE);
                                }

                            } else {
                                activity.experienceShareButton.setVisibility(View.GONE);
                                activity.experienceAmountText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;

                case 917584:
                    data = msg.getData();
                    if (data != null) {
                        // icurrent is the shown value, ifinal the target and distance the step;
                        // arg1 1 is used for a rising count and 0 for a falling one.
                        double current = data.getDouble("icurrent");
                        double iFinalNum = data.getDouble("ifinal");
                        double distance = data.getDouble("distance");

                        // Example up: icurrent 0, ifinal 10, distance 2 shows 2, 5, 8 and 11,
                        // storing each shown value plus 1. Then, on 12, it sets currentIncome to
                        // 10 and shows 10.
                        if (current < iFinalNum && msg.arg1 == 1) {
                            double cur = current + distance;
                            activity.setYesterdayIncomeText(cur);
                            data.putDouble("icurrent", cur + 1L);
                            msg.setData(data);
                            // Message.obtain(msg) posts a copy because the looper recycles msg
                            // after handleMessage returns.
                            activity.uiHandler.sendMessageDelayed(Message.obtain(msg), 10);
                        } else if (msg.arg1 == 1) {
                            activity.currentIncome = iFinalNum;
                            activity.setYesterdayIncomeText(iFinalNum);
                        } else if (current > iFinalNum && msg.arg1 == 0) {
                            double cur = current + distance;
                            activity.setYesterdayIncomeText(cur);
                            // Example down: icurrent 10, ifinal 0, distance -3 shows 7, 3 and -1,
                            // storing each minus 1, then settles on 0.
                            data.putDouble("icurrent", cur - 1L);
                            msg.setData(data);
                            activity.uiHandler.sendMessageDelayed(Message.obtain(msg), 10);
                        } else if (msg.arg1 == 0) {
                            activity.currentIncome = iFinalNum;
                            activity.setYesterdayIncomeText(iFinalNum);
                        }
                    }
                    break;
            }
        }
    }
}
