/*
 * Back button on the funds screen; it calls onBackPressed so the click behaves like the system
 * back key.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class ZijinGuanliBackListener
implements android.view.View.OnClickListener
{
  final ZijinGuanliActivity activity;
  ZijinGuanliBackListener(ZijinGuanliActivity zijinguanliactivity)
  {
    this.activity = zijinguanliactivity;
  }

  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
