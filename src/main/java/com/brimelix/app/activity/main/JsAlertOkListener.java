/*
 * Answers a JavaScript alert. On click it dismisses the shared dialog and confirms the JsResult so
 * the page script continues.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.webkit.JsResult;

class JsAlertOkListener implements View.OnClickListener {

    final HtmlWebChromeClient chromeClient;

    final JsResult result;

    JsAlertOkListener(HtmlWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        chromeClient.activity.normalDialog.dismiss();
        result.confirm();
    }
}
