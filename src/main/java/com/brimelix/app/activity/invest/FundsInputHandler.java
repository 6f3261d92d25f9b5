/*
 * Runs the investment submission on the main thread, driven by three message codes. The first
 * keeps trying to show the progress dialog, re-posting itself after 200 ms until the dialog is
 * showing. The second takes the pay password from msg.obj and sends the request that matches
 * activity.payWay. The third opens InvestResultActivity with the project name and amounts, then
 * hides the password dialog. Replies come back through InvestSuccessCallback or
 * PocketMoneyInvestCallback, which keep this handler to reach the activity. Every message is
 * ignored once currentActivity is null.
 */
package com.brimelix.app.activity.invest;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;

import com.brimelix.app.R;
import com.brimelix.app.api.request.InvestmentQueryRequest;
import com.brimelix.app.api.request.InvestmentRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

class FundsInputHandler extends Handler {
    final FundsInputActivity activity;

    FundsInputHandler(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.currentActivity == null) {
            return;
        }
        switch (msg.what) {
            case 57392:
                // With no progressDialog, nothing is shown and no retry is scheduled.
                if (activity.progressDialog != null) {
                    try {
                        activity.progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If show threw or did not take effect, this schedules another attempt. The
                    // loop ends only when isShowing reports true.
                    if (!activity.progressDialog.isShowing()) {
                        activity.messageHandler.sendEmptyMessageDelayed(
                                57392, 200);
                    }
                }
                break;
            case 61488:
                String pwd = (String) msg.obj;
                // Without a project, the password is dropped: no request is sent and nothing is
                // cleared.
                if (activity.project != null) {
                    // the arc runs while the request is out; showResult/hideLoading end it
                    activity.payPasswordDialog.showLoading();
                    if (activity.payWay == PayWay.AvailablePay) {
                        HashMap<String, String> paras = new HashMap<>();
                        paras.put("Amount", "" + activity.investAmountText);
                        paras.put("ProjectId", "" + activity.project.getProjectId());
                        // The available-balance request sends the password through
                        // DesEncryptor.encrypt.
                        paras.put("Password", "" + DesEncryptor.encrypt(pwd));

                        // For a bid, ProjectId is overwritten with the project's projectId field,
                        // and the getProjectId() value is sent as BidId instead.
                        if (activity.project.isBid) {
                            paras.put("ProjectId", "" + activity.project.projectId);
                            paras.put("BidId", "" + activity.project.getProjectId());
                        }

                        InvestmentRequest request = new InvestmentRequest(
                                activity.dialogCallback, new InvestSuccessCallback(this));
                        request.sendRequest(paras);
                    }

                    // The two payWay checks are separate ifs. UNKNOWN matches neither, so no
                    // request goes out, but the password is still cleared below.
                    if (activity.payWay == PayWay.PocketMoneyPay) {
                        HashMap<String, String> paras = new HashMap<>();
                        paras.put("Amount", "" + activity.investAmountText);
                        paras.put("ProjectId", "" + activity.project.getProjectId());
                        // This request puts the password into the map as it was received.
                        paras.put("Password", "" + pwd);
                        if (activity.project.isBid) {
                            paras.put("ProjectId", "" + activity.project.projectId);
                            paras.put("BidId", "" + activity.project.getProjectId());
                        }
                        InvestmentQueryRequest request = new InvestmentQueryRequest(
                                activity.dialogCallback, new PocketMoneyInvestCallback(this));
                        request.sendRequest(paras);
                    }
                    // The password is cleared as soon as sendRequest returns, before any reply is
                    // handled.
                    activity.payPasswordDialog.clearPassword();
                }
                break;
            case 61489:
                Intent startResultDynamic = new Intent(activity.currentActivity, InvestResultActivity.class);
                startResultDynamic.putExtra("projectName", activity.project.getProjectName());
                startResultDynamic.putExtra("investAmount", activity.investAmountText);
                // canInvestAmount is sent as a plain decimal string, so 1.0E7 arrives as
                // "10000000" and not in exponent form.
                startResultDynamic.putExtra("canInvestAmount", java.math.BigDecimal.valueOf(activity.canInvestAmount).toPlainString());

                startResultDynamic.putExtra("investResult", true);
                ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(
                        activity.currentActivity, R.anim.fade_in, R.anim.translate_out_from_right);
                ActivityCompat.startActivity(activity.currentActivity, startResultDynamic, compat.toBundle());
                if (activity.payPasswordDialog != null) {
                    activity.payPasswordDialog.hideDialog();
                }
                break;
        }
    }
}
