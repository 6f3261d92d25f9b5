package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.activity.SessionState;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.api.request.TransferOutRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Submits a roll-in or a roll-out, depending on which flag the activity set.
 */
class TransferInClickListener2 implements View.OnClickListener {

    final FundsFlowActivity activity;
    TransferInClickListener2(FundsFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Commas are stripped before parsing, so "1,000.50" becomes 1000.5. Blank or unparseable
        // text becomes 0.
        final String amountString = activity.amountInput.getEditableText().toString().trim();
        if (!Utils.isEmpty(amountString)) {
            try {
                activity.amount = Double.parseDouble(amountString.replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.amount = 0;
            }
        } else {
            activity.amount = 0;
        }
        if (activity.isFromRollIn) {
            // A zero or negative amount sends nothing and shows nothing.
            if (activity.amount <= 0) {
                return;
            }
            // Values go through decimal strings into BigDecimal, so the limit sum is compared
            // without double rounding.
            final BigDecimal availableBalance = new BigDecimal("" + SessionState.userAccountHolder.balance);
            final BigDecimal amountDecimal = new BigDecimal("" + activity.amount);
            final BigDecimal maxAmountDecimal = new BigDecimal("" + BrimelixApplication.getAppConfig().transferLimit.maxAmount);
            // Only rollTypeCode 1 is capped, and crossing the cap asks for confirmation first. For
            // example, balance 45000, amount 10000 and max 50000 exceed the cap, and the dialog
            // offers 5000.
            if (activity.rollTypeCode == 1
                && (availableBalance.add(amountDecimal).compareTo(maxAmountDecimal) > 0)) {
                activity.confirmDialog.setTitle("转入超限");
                // The cap is shown in units of ten thousand (max 50000 shows as 5), and the
                // offered amount never drops below 0.
                final String msg = "亲，因零钱包最高可转入"
                    + Utils.formatNumber(BrimelixApplication.getAppConfig().transferLimit.maxAmount / 10000.0, 0, 2)
                    + "万元，本次将实际转入"
                    + Utils.formatMoney(Math.max(0, maxAmountDecimal.subtract(availableBalance).doubleValue()))
                    + "元，是否继续?";
                activity.confirmDialog.setMessage(msg);
                activity.confirmDialog.setCancelable(true);
                activity.confirmDialog.setConfirmText("继续转入");
                activity.confirmDialog.setOnConfirmListener(new TransferInConfirmClickListener(this));
                activity.confirmDialog.show();
            } else {
                final Map<String, String> params = new HashMap<String, String>();
                params.put("TransferInWay", "" + activity.rollTypeCode);
                params.put("Amount", "" + activity.amount);
                // TransferInChannel is always "1" on this path.
                params.put("TransferInChannel", "1");
                activity.loadingDialog.show();
                new TransferInRequest(activity.callback, new TransferInRequestCallback(this)).sendRequest(params);
            }
        }
        // This is not an else branch, so if both flags were set, both requests would go out.
        if (activity.isFromRollOut) {
            if (activity.amount <= 0) {
                return;
            }
            final Map<String, String> params = new HashMap<String, String>();
            params.put("", "" + activity.amount);
            activity.loadingDialog.show();
            new TransferOutRequest(activity.callback, new TransferInChannelCallback(this)).sendRequest(params);
        }
    }
}
