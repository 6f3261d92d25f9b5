/*
 * Receives the entered pay password as a message and starts a server check of it. The check is
 * skipped when the message carries a -1 code. The response comes back through
 * SecurityUpdateResultCallback, which calls the activity's handlePayPwdResult.
 */
package com.brimelix.app.activity.me;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.api.request.CheckWithdrawalPasswordRequest;
import com.brimelix.app.util.DesEncryptor;

import java.util.HashMap;

final class SecurityUpdateMessageHandler extends Handler {

    final SecurityUpdatePayPwdActivity activity;

    SecurityUpdateMessageHandler(SecurityUpdatePayPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            // Only this message code is handled, and every other code is ignored.
            case 61488:
                String payPwd = (String) msg.obj;
                // arg1 is stored on the activity before the check, and a value of -1 stops the
                // request.
                activity.pendingCode = msg.arg1;

                if (activity.pendingCode != -1) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    // The raw password is passed through DesEncryptor before being sent under the
                    // "Value" key.
                    params.put("Value", DesEncryptor.encrypt(payPwd));

                    // The loading dialog is shown before the request is sent.
                    activity.loadingDialog.showDelayed();
                    new CheckWithdrawalPasswordRequest(activity.resultListener, new SecurityUpdateResultCallback(this)).sendRequest(params);
                }
                break;
        }
    }
}
