/*
 * Submits the amount on FundsRollInActivity when confirm is clicked. It rebuilds investAmount from
 * the input, then handles a roll-in or a roll-out. A roll-in sends a TransferInRequest, unless the
 * pocket money would pass its configured upper limit; in that case normalDialog first asks whether
 * to continue. A roll-out sends a TransferOutRequest. The loading dialog is shown before each
 * request, and responses return to the activity through small callback classes.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.api.request.TransferOutRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;
import java.util.HashMap;

class TransferInClickListener2 implements View.OnClickListener {

    final FundsRollInActivity activity;
    TransferInClickListener2(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // investAmount is recomputed from the field's text, so the request uses what the field
        // shows. Commas are stripped, and empty or unparsable text counts as zero.
        final String amountString = activity.amountInput.getEditableText().toString().trim();
        if (!Utils.isEmpty(amountString)) {
            try {
                activity.investAmount = Double.parseDouble(amountString.replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.investAmount = 0;
            }
        } else {
            activity.investAmount = 0;
        }
        if (activity.isFromRollIn) {
            // A zero or negative amount sends nothing.
            if (activity.investAmount <= 0) {
                return;
            }
            // The values go through strings into BigDecimal, so the limit check compares decimal
            // values rather than binary doubles.
            final BigDecimal availableBalance = new BigDecimal("" + BaseActivity.appState.pocketMoney.available);
            final BigDecimal amountDecimal = new BigDecimal("" + activity.investAmount);
            final BigDecimal maxAmountDecimal = new BigDecimal("" + BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount);
            // The limit applies only when termMultiplier is 1. With 40,000 available, 20,000 typed
            // and a 50,000 limit, the total of 60,000 exceeds it, and the prompt names 10,000 as
            // the amount that will move.
            if (activity.termMultiplier == 1
                && (availableBalance.add(amountDecimal).compareTo(maxAmountDecimal) > 0)) {
                activity.normalDialog.setTitle("转入超限");
                // The limit is divided by 10,000 for display. The amount named is the limit minus
                // the balance, floored at zero.
                final String msg = "亲，因零钱包最高可转入"
                    + Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0, 0, 2)
                    + "万元，本次将实际转入"
                    + Utils.formatMoney(Math.max(0, maxAmountDecimal.subtract(availableBalance).doubleValue()))
                    + "元，是否继续?";
                activity.normalDialog.showMessage(msg, false);
                activity.normalDialog.setCancelable(true);
                activity.normalDialog.setConfirmText("继续转入");
                // Confirming in the dialog sends, through TransferInConfirmClickListener, the same
                // parameters the direct path below builds.
                activity.normalDialog.setConfirmListener(new TransferInConfirmClickListener(this));
                activity.normalDialog.reset();
            } else {
                final HashMap<String, String> params = new HashMap<String, String>();
                // TransferInWay carries termMultiplier, and TransferInChannel is fixed at "1".
                params.put("TransferInWay", "" + activity.termMultiplier);
                params.put("Amount", "" + activity.investAmount);
                params.put("TransferInChannel", "1");
                activity.loadingDialog.showDelayed();
                new TransferInRequest(activity.responseListener, new TransferInRequestCallback(this)).sendRequest(params);
            }
        }
        if (activity.isFromRollOut) {
            if (activity.investAmount <= 0) {
                return;
            }
            // A roll-out sends only the amount, with no limit check.
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("Amount", "" + activity.investAmount);
            activity.loadingDialog.showDelayed();
            new TransferOutRequest(activity.responseListener, new TransferInChannelCallback(this)).sendRequest(params);
        }
    }
}
