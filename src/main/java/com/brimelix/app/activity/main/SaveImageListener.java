package com.brimelix.app.activity.main;

import android.view.View;
import android.webkit.WebView;

import com.brimelix.app.util.DownloadUtil;

/**
 * Saves the image the user long-pressed, using the hit test result taken when the prompt opened.
 */
class SaveImageListener implements View.OnClickListener {

    final HtmlWebLongClickListener listener;

    final WebView.HitTestResult result;

    SaveImageListener(HtmlWebLongClickListener listener, WebView.HitTestResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        // For an image hit, getExtra() returns the image URL, which is handed to
        // DownloadUtil.downloadToCache before the dialog is dismissed.
        DownloadUtil.downloadToCache(
                result.getExtra());
        listener.activity.normalDialog.dismiss();
    }
}
