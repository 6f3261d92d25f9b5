/*
 * Confirm action of the call prompt on the service screen: it closes the dialog, then opens the
 * phone dialer with a fixed number filled in, without placing the call itself.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brimelix.app.view.dialog.PromptDialog;

class BrimelixServiceDialClickListener implements View.OnClickListener {

    final BrimelixServiceItemClickListener parent;

    final PromptDialog dialog;

    BrimelixServiceDialClickListener(BrimelixServiceItemClickListener listener, PromptDialog sourceDialog) {
        parent = listener;
        dialog = sourceDialog;
    }

    public void onClick(View v) {
            // The prompt is dismissed first so it is not still showing when the user returns from
            // the dialer.
            dialog.dismiss();
            Uri uri = Uri.parse("tel:4000000000");
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            parent.activity.startActivity(intent);
    }
}
