/*
 * Sends the transfer-in once the over-limit dialog is confirmed. It uses the same TransferInWay,
 * Amount and channel parameters as the direct path in TransferInClickListener, but
 * TransferInCallback handles the reply. The values are read from the activity at click time, so
 * they reflect the investAmount parsed by the earlier click.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.TransferInRequest;

import java.util.HashMap;

class TransferInOverLimitConfirmListener implements View.OnClickListener {
    final TransferInClickListener listener;

    TransferInOverLimitConfirmListener(TransferInClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.loadingDialog.showDelayed();
        HashMap<String, String> paras = new HashMap<String, String>();
        paras.put("TransferInWay", listener.activity.termMultiplier + "");
        paras.put("Amount", listener.activity.investAmount + "");
        paras.put("TransferInChannel", "1");
        listener.activity.loadingDialog.showDelayed();
        TransferInRequest request = new TransferInRequest(listener.activity.responseListener, new TransferInCallback(this));
        // 向后台发送请求
        request.sendRequest(paras);
    }
}
