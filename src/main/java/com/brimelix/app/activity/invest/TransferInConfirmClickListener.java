package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.api.request.TransferInRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the transfer-in once the over-limit dialog is confirmed. Its parameters match the direct
 * path, and the amount is read at click time.
 */
class TransferInConfirmClickListener implements View.OnClickListener {

    final TransferInClickListener2 parent;
    TransferInConfirmClickListener(TransferInClickListener2 l) {
        this.parent = l;
    }

    @Override
    public void onClick(View v) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("TransferInWay", "" + parent.activity.rollTypeCode);
        params.put("Amount", "" + parent.activity.amount);
        params.put("TransferInChannel", "1");
        parent.activity.loadingDialog.show();
        new TransferInRequest(parent.activity.callback, new TransferInCallback2(this)).sendRequest(params);
    }
}
