/*
 * OK button of a JavaScript confirm. It dismisses the dialog and confirms the JsResult, so the
 * page's confirm() returns true.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.webkit.JsResult;

class JsConfirmOkListener implements View.OnClickListener {

    final HtmlWebChromeClient chromeClient;

    final JsResult result;

    JsConfirmOkListener(HtmlWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        chromeClient.activity.normalDialog.dismiss();
        result.confirm();
    }
}
