package com.brimelix.app.activity.me;

import android.view.View;

/**
 * The top bar's back button under the other versions' name: a click is handed to onBack.
 */
abstract class OnBackListener implements View.OnClickListener
{
  abstract void onBack();

  public void onClick(View view)
  {
    onBack();
  }
}
