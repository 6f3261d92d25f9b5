/*
 * Retries a recharge through the next paying way. On click it hides the dialog, advances cardIndex
 * and takes that entry of the user's payingWays as the new channel. It then sends a
 * RechargeApplyRequest with the current amount, activity tag and flow.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.request.RechargeApplyRequest;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.model.PayingWay;

import java.util.HashMap;

class ChongzhiOtherChannelListener implements View.OnClickListener {
   final ChongzhiActivity activity;
   final Dialog v7Dialog;

   ChongzhiOtherChannelListener(ChongzhiActivity activity,Dialog v7Dialog) {
      this.activity = activity;
      this.v7Dialog = v7Dialog;
   }

   public void onClick(View v) {
      AnalyticsHelper.onEvent(this.activity, "recharge_router_otherChannel");
      this.v7Dialog.hide();

      try {
         // cardIndex is raised before the lookup, so index 0 moves to 1. If userInfo is null or
         // there is no such entry, the exception is caught and no request is sent, but cardIndex
         // stays raised.
         ++this.activity.cardIndex;
         this.activity.rechargeChannel = (PayingWay)BaseActivity.userInfo.settings.payingWays.get(this.activity.cardIndex);
         this.activity.payingWay = this.activity.rechargeChannel.payId;
         HashMap<String, String> params = new HashMap();
         params.put("Amount", this.activity.amountStr);
         params.put("PayingWay", "" + this.activity.payingWay);
         params.put("ActivityTag", "" + this.activity.activityId);
         params.put("RechargeFlow", "" + this.activity.rechargeFlow);
         // The loading dialog opened here is closed by ChongzhiOtherChannelCallback when the reply
         // arrives.
         this.activity.loadingDialog.showDelayed();
         (new RechargeApplyRequest(this.activity.callback, new ChongzhiOtherChannelCallback(this))).sendRequest(params);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
