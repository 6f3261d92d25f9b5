/*
 * On a long press in the agreement web view, this offers to save the pressed item. Only when the
 * hit-test type equals 5 does it set up the shared normal dialog with a save prompt, forced button
 * mode and a save listener bound to that hit result.
 */
package com.brimelix.app.activity.me;

import android.view.View;
import android.webkit.WebView;

class BrimelixXieyiImageLongClickListener implements View.OnLongClickListener {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiImageLongClickListener(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public boolean onLongClick(View v) {
    final WebView.HitTestResult result = activity.webView.getHitTestResult();
    if (result.getType() == 5) {
      activity.normalDialog.showLinkText("保存图片到本地？");
      activity.normalDialog.setForceButtonMode(true);
      activity.normalDialog.setButtonsListener(new BrimelixXieyiSaveImageClickListener(this, result));
      activity.normalDialog.reset();
    }
    // Returning false leaves the long press unconsumed, so other long-press handling still runs.
    return false;
  }

}
