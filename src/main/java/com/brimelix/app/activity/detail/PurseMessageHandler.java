/*
 * Drives PurseFragment's animations and deferred UI work on the handler's thread, keyed by message
 * code. Several codes repost themselves with short delays until done: the rate bar, the rate text
 * scroll and the loading-dialog retry. The rate scroll ends by fading the rate cover through
 * AlphaUpdateListener and FadeEndListener. All state lives on the parent fragment, and every
 * message is dropped once its activity is null.
 */
package com.brimelix.app.activity.detail;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimelix.app.api.request.UpdateAnnouncementRequest;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.util.NumberStyle;
import com.brimelix.app.util.Utils;

class PurseMessageHandler extends Handler {
    final PurseFragment parent;

    PurseMessageHandler(PurseFragment parent) {
        this.parent = parent;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returning here also ends any self-reposting loop, since the next step is never posted.
        if (parent.activity == null) return;
        switch (msg.what) {
            case 16:
                // Raises animRate by one fiftieth of the target every 10 ms, about fifty steps;
                // with an income rate of 4.0, each step adds 0.08. Once it reaches or passes the
                // target, it is clamped to it and saved as lastRate.
                if (parent.animRate < parent.account.pocketMoney.incomeRate) {
                    parent.animRate += parent.account.pocketMoney.incomeRate / 50.0;
                    this.sendEmptyMessageDelayed(16, 10);
                } else {
                    parent.animRate = parent.account.pocketMoney.incomeRate;
                    parent.lastRate = parent.animRate;
                }
                if (parent.rateSeekView != null) {
                    // Progress is the rate as a truncated percentage of the product's maximum: 4.0
                    // of 8.0 gives 50.
                    int progress = (int) (parent.animRate / parent.product.maxIncomeRate * 100);
                    parent.rateSeekView.setProgress(progress);
                }
                break;
            case 96:
                // Hides the view that PurseToggleClickListener reveals.
                if(parent.noneView != null)
                parent.noneView.setVisibility(View.GONE);
                break;
            case 17:
                // While the scroller is still moving, the rate text scrolls to its current Y every
                // 10 ms. If the fragment is hidden, the scroll stops and the final rate text is
                // set at once.
                if (parent.scroller.computeScrollOffset()) {
                    if (parent.isHidden()) {
                        parent.currentRate.setText(Utils.formatNumber(parent.account.pocketMoney.incomeRate, 1, 2));
                        parent.rateCover.setVisibility(View.INVISIBLE);
                    } else {
                        parent.currentRate.scrollTo(0, parent.scroller.getCurrY());
                        this.sendEmptyMessageDelayed(17, 10);
                    }
                } else {
                    parent.currentRate.scrollTo(0, parent.scroller.getFinalY());
                    if (parent.isHidden()) {
                        parent.currentRate.setText(Utils.formatNumber(parent.account.pocketMoney.incomeRate, 1, 2));
                        parent.rateCover.setVisibility(View.INVISIBLE);
                    } else {
                        // ValueAnimator exists only from API 11, so older systems hide the cover
                        // without fading it.
                        if (Build.VERSION.SDK_INT > 10) {
                            final ValueAnimator anim = ValueAnimator.ofFloat(1f, 0f);
                            anim.setDuration(500);
                            anim.addUpdateListener(new AlphaUpdateListener(this));
                            anim.addListener(new FadeEndListener(this));
                            anim.start();
                        } else {
                            parent.rateCover.setVisibility(View.INVISIBLE);
                        }
                        // The rate text is set right away, while the cover may still be fading.
                        parent.currentRate.setText(Utils.formatNumber(parent.account.pocketMoney.incomeRate, 1, 2));
                    }
                }
                break;

            //总资产动画
            case 32: {
                Bundle data = msg.getData();
                // The bundle, target view, this handler and the same code go to
                // Utils.animateNumber; when it returns true, the available amount is recorded as
                // the last animated value.
                if (data != null && Utils.animateNumber(data, parent.totalAsset, this, 32, NumberStyle.Default)) {
                    parent.animatedIncomeA = parent.account.pocketMoney.available;
                }
                break;
            }

            //体验金动画
            case 48: {
                Bundle data = msg.getData();
                // The same pattern for the experience amount.
                if (data != null && Utils.animateNumber(data, parent.experience, this, 48, NumberStyle.Default)) {
                    parent.animatedIncomeB = parent.account.pocketMoney.experienceAmount;
                }
                break;
            }

            //累计动画
            case 64: {
                Bundle data = msg.getData();
                // The same pattern for the total income.
                if (data != null && Utils.animateNumber(data, parent.totalIncome, this, 64, NumberStyle.Default)) {
                    parent.animatedIncomeC = parent.account.pocketMoney.totalIncome;
                }
                break;
            }

            case 80: {//累计天数
                Bundle data = msg.getData();
                // Days use the integer number style instead of the default one.
                if (data != null && Utils.animateNumber(data, parent.totalIncomeDays, this, 80, NumberStyle.NumInt)) {
                    parent.animatedIncomeD = parent.account.pocketMoney.investedDays
;
                }
                break;
            }
            case 57395:
                // Shows the loading dialog and hides the roll-in selector, printing any exception.
                // If the dialog still is not showing, the attempt is repeated every 200 ms through
                // the parent's handler.
                if (parent.loadingDialog != null) {
                    try {
                        parent.loadingDialog.show();
                        if (parent.rollInSelector.isShown()) {
                            parent.rollInSelector.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!parent.loadingDialog.isShowing()) {
                        parent.handler.sendEmptyMessageDelayed(57395, 200);
                    }
                }
                break;
            case 4358:
                // msg.obj must hold an UpdateAnnouncementRequest for this code; a successful
                // request clears the stored home popup notice.
                UpdateAnnouncementRequest request = (UpdateAnnouncementRequest) msg.obj;
                if (request.success) {
                    PopupNotice.homePopup = null;
                }
                break;
            default:
                break;
        }
    }
}
