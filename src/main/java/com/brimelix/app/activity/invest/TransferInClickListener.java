/*
 * Submits a transfer into the pocket-money account from the roll-in screen. The typed amount is
 * parsed into investAmount, and an empty, unparsable or non-positive amount ends the click. If
 * termMultiplier is not 1, or the balance plus the amount stays within the configured upper limit,
 * the request is sent at once with FundsRollInSubmitCallback. Otherwise a dialog shows how much
 * will actually go in, and TransferInOverLimitConfirmListener sends the request on confirm.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.api.request.TransferInRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;
import java.util.HashMap;

class TransferInClickListener implements View.OnClickListener {
    final FundsRollInActivity activity;

    TransferInClickListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.amountInput.getEditableText().toString().trim();

        if (!Utils.isEmpty(text)) {// 判断金额不为空
            try {
                activity.investAmount = Double.parseDouble(text.replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.investAmount = 0;
            }
        } else {
            activity.investAmount = 0;
        }


        if (activity.investAmount <= 0) {
            return;
        }

        // Values go through their string form into BigDecimal, so 0.1 compares as exactly 0.1 and
        // not as its binary expansion.
        BigDecimal balance = new BigDecimal(BaseActivity.appState.pocketMoney.available + "");
        BigDecimal amount = new BigDecimal(activity.investAmount + "");
        BigDecimal limit = new BigDecimal(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount + "");


        // Example: a balance of 45000 plus an amount of 8000 gives 53000, which exceeds a limit of
        // 50000, so with termMultiplier 1 the over-limit dialog appears.
        if (activity.termMultiplier != 1
                || balance.add(amount).compareTo(limit) <= 0) {
            activity.loadingDialog.showDelayed();
            HashMap<String, String> paras = new HashMap<String, String>();
            paras.put("TransferInWay", activity.termMultiplier + "");
            paras.put("Amount", activity.investAmount + "");
            paras.put("TransferInChannel", "1");
            activity.loadingDialog.showDelayed();
            TransferInRequest request = new TransferInRequest(
                    activity.responseListener, new FundsRollInSubmitCallback(this));
            // 向后台发送请求
            request.sendRequest(paras);
        } else {
            activity.normalDialog.setTitle("转入超限");
            // The limit is shown in units of 10,000 with up to two decimals, so 50000 appears as
            // 5. The amount to be transferred is the limit minus the balance, floored at 0; in the
            // example above that is 5000.
            String message = "亲，因零钱包最高可转入"
                    + Utils.formatNumber(BrimelixApplication.getSwitchConfig().pocketMoneyConfig.upperLimitAmount / 10000.0,
                    0, 2) + "万元，\n" + "本次将实际转入"
                    + Utils.formatMoney(Math.max(0.0, limit.subtract(balance).doubleValue()))
                    + "元，是否继续?";
            activity.normalDialog.showMessage(message, false);
            activity.normalDialog.setForceButtonMode(true);
            activity.normalDialog.setConfirmText("继续转入");
            activity.normalDialog.setConfirmListener(new TransferInOverLimitConfirmListener(this));
            activity.normalDialog.reset();
        }

    }
}
