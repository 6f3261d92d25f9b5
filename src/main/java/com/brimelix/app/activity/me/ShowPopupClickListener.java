/*
 * AuthenticationHandler sets this listener on the SMS button when the countdown ends. A click
 * hides the keyboard and shows the recode popup, anchored to the window's decor view.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

class ShowPopupClickListener implements android.view.View.OnClickListener
{
  final AuthenticationHandler handler;
  ShowPopupClickListener(AuthenticationHandler authenticationhandler)
  {
    super();
    handler = authenticationhandler;
  }

  public void onClick(View view)
  {
    KeyboardUtil.hideKeyboard(this.handler.activity);
    this.handler.activity.recodePopup.showAtLocation(this.handler.activity.getWindow().getDecorView(), 81, 0, 0);
  }
}
