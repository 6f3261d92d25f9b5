/*
 * Controls page loading in the agreement web view. URLs with the brimelix scheme open a matching
 * app activity, a URL containing the recharge-success marker closes the screen with a result, and
 * all other URLs load in place. A page start whose URL ends in apk triggers a download, a finished
 * page hides the loading dialog, and a load error replaces the content with the activity's state
 * view.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brimelix.app.util.DownloadUtil;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Utils;

class BrimelixXieyiWebViewClient extends WebViewClient {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiWebViewClient(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    boolean flag = true;
      Uri uri = Uri.parse(url);
      // Returning true for these two branches keeps the web view from loading the URL itself; if
      // no activity resolves the scheme, nothing opens.
      if (uri != null && "brimelix".equalsIgnoreCase(uri.getScheme())) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
          activity.startActivity(intent);
        }
      } else if(url.contains("YeePay_RechargeSuccess")){
          Intent resultIntent = new Intent();
          resultIntent.putExtra("YeePay_RechargeSuccess", true);
          activity.setResult(Activity.RESULT_OK, resultIntent);
          activity.finish();
      } else {
        flag = false;
      }
    return flag;
  }

  public void onPageStarted(WebView view, String url, Bitmap facicon) {
      if(url.contains("203.0.113.10")){

      }
      // Example: a URL ending in app.apk is passed to DownloadUtil.startDownload; only the raw
      // ending is tested, so no dot is needed.
      if (!Utils.isEmpty(url) && url.endsWith("apk")) {
          DownloadUtil.startDownload(url);
      }

  }

  public void onPageFinished(WebView view, String url) {
    activity.loadingDialog.hide();
    LogUtil.log("onPageFinished.url=" + url);
  }

  /**
   * The state view's root is added as a child here, and the reload button removes it again.
   */
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    view.stopLoading();
    view.removeAllViews();
    view.addView(activity.stateView.getRootView());
  }

}
