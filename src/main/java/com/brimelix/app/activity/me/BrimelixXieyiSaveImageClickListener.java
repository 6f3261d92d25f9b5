/*
 * Confirm action of the save-image dialog. It passes the hit result's extra, the pressed image's
 * URL, to DownloadUtil.downloadToCache, then hides the dialog.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.webkit.WebView;

import com.brimelix.app.util.DownloadUtil;

class BrimelixXieyiSaveImageClickListener implements View.OnClickListener {

  final BrimelixXieyiImageLongClickListener parent;

  final WebView.HitTestResult result;

  BrimelixXieyiSaveImageClickListener(BrimelixXieyiImageLongClickListener listener, WebView.HitTestResult resultSet) {
    parent = listener;
    result = resultSet;
  }

  public void onClick(View v) {
    DownloadUtil.downloadToCache(result.getExtra());
    parent.activity.normalDialog.hide();
  }

}
