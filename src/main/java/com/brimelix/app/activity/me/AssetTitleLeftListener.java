/*
 * Title bar left button of the funds screen; a tap runs the activity's normal back handling.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class AssetTitleLeftListener implements View.OnClickListener
{
  final AssetInformationActivity activity;
  AssetTitleLeftListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
