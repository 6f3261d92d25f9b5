/*
 * Sends the roll-in after the user accepts the over-limit prompt. It rebuilds the
 * TransferInRequest parameters from the activity's termMultiplier and investAmount, which are read
 * at click time. It then shows the loading dialog and routes the response through
 * TransferInCallback2.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.TransferInRequest;

import java.util.HashMap;

class TransferInConfirmClickListener implements View.OnClickListener {

    final TransferInClickListener2 parent;
    TransferInConfirmClickListener(TransferInClickListener2 l) {
        this.parent = l;
    }

    @Override
    public void onClick(View v) {
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("TransferInWay", "" + parent.activity.termMultiplier);
        params.put("Amount", "" + parent.activity.investAmount);
        params.put("TransferInChannel", "1");
        parent.activity.loadingDialog.showDelayed();
        new TransferInRequest(parent.activity.responseListener, new TransferInCallback2(this)).sendRequest(params);
    }
}
