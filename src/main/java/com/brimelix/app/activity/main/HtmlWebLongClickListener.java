/*
 * Offers to save an image when the user long-presses one in the activity's WebView. The save is
 * handed to SaveImageListener through the shared normalDialog.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.webkit.WebView;

class HtmlWebLongClickListener implements View.OnLongClickListener {

    final HtmlWebActivity activity;

    HtmlWebLongClickListener(HtmlWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = activity.webView.getHitTestResult();
        // 如果是图片类型
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            activity.normalDialog.showMessage("保存图片到本地？", false);
            activity.normalDialog.setForceButtonMode(true);
            activity.normalDialog.setButtonsListener(new SaveImageListener(this, result));
            activity.normalDialog.reset();
        }
        // Returning false leaves the long press unconsumed, so the view's own long-click handling
        // still runs.
        return false;
    }
}
