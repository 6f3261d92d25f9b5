/*
 * Confirm-button handler for the call prompt: it dismisses the dialog, then opens the dialer with
 * a fixed tel: number, using the activity held by the ServiceCallListener that built it.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

class DialServiceListener implements View.OnClickListener {
    final ServiceCallListener serviceListener;
    final PromptDialog dialog;

    DialServiceListener(ServiceCallListener bindBankCardActivity1, PromptDialog promptDialog) {
        this.serviceListener = bindBankCardActivity1;
        dialog = promptDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Uri uri = Uri.parse("tel:4000000000");
        // ACTION_DIAL only fills in the number; the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        serviceListener.activity.startActivity(intent);
    }
}
