/*
 * Makes the preview screen's back button act like the system back key by calling onBackPressed.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class PreviewImageBackClickListener implements View.OnClickListener {

  final PreviewImageActivity activity;

  PreviewImageBackClickListener(PreviewImageActivity activitySet) {
    activity = activitySet;
  }

  public void onClick(View v) {
    activity.onBackPressed();
  }

}
