/*
 * Chrome client for the agreement web view. Its title callback only defers to the default
 * behaviour, so received titles are not used here.
 */
package com.brimelix.app.activity.me;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrimelixXieyiWebChromeClient extends WebChromeClient {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiWebChromeClient(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
  }

}
