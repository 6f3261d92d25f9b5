/*
 * Handles the share menu on HtmlWebActivity. Each icon id calls the matching ShareLibProxy method
 * with the share fields that HtmlWebViewClient filled from the page. The share dialog is dismissed
 * after any click, including ids not listed.
 */
package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.event.ShareLibProxy;

class HtmlShareClickListener implements View.OnClickListener {
    final HtmlWebActivity activity;

    HtmlShareClickListener(HtmlWebActivity htmlWebActivity) {
        this.activity = htmlWebActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_img_wechat:
                // The last argument selects the target within the same method: false here and true
                // for the next icon.
                ShareLibProxy.weixinShare(this.activity.activityName, this.activity.shareId, this.activity.shareUrl, this.activity.shareTitle, false);
                break;
            case R.id.share_img_pyq:
                ShareLibProxy.weixinShare(this.activity.activityName, this.activity.shareId, this.activity.shareUrl, this.activity.shareTitle, true);
                break;
            case R.id.share_img_qq:
                ShareLibProxy.qqShare(this.activity.currentActivity, new HtmlShareQqListener(this), this.activity.activityName, this.activity.shareId, this.activity.shareUrl, this.activity.shareTitle, false);
                break;
            case R.id.share_img_qzone:
                // This icon passes a QqAuthListener rather than the HtmlShareQqListener used for
                // share_img_qq.
                ShareLibProxy.qqShare(this.activity.currentActivity, new QqAuthListener(this), this.activity.activityName, this.activity.shareId, this.activity.shareUrl, this.activity.shareTitle, true);
                break;
            case R.id.share_img_sina:
                // The description joins activityName and shareId on separate lines, and no result
                // listener is passed.
                ShareLibProxy.sinaShare(this.activity.currentActivity, null, this.activity.activityName, this.activity.activityName + "\n" + this.activity.shareId, this.activity.shareUrl, this.activity.shareTitle);
                break;
        }
        this.activity.shareDialog.dismiss();
    }
}
