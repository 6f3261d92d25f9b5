/*
 * Cancel button of a JavaScript confirm. It dismisses the dialog and cancels the JsResult, so the
 * page's confirm() returns false.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.webkit.JsResult;

class JsConfirmCancelListener implements View.OnClickListener {

    final HtmlWebChromeClient chromeClient;

    final JsResult result;

    JsConfirmCancelListener(HtmlWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        chromeClient.activity.normalDialog.dismiss();
        result.cancel();
    }
}
