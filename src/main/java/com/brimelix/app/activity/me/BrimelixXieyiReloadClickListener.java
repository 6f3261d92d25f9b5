/*
 * Reload button for the agreement page. It first removes child views, such as the state view added
 * on a load error, then reloads the current page.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class BrimelixXieyiReloadClickListener implements View.OnClickListener {

  final BrimelixXieyiActivity activity;

  BrimelixXieyiReloadClickListener(BrimelixXieyiActivity activitySet) {
    activity = activitySet;
  }

  public void onClick(View v) {
    activity.webView.removeAllViews();
    activity.webView.reload();
  }

}
