/*
 * Click listener that closes the authentication screen by finishing the AuthenticationActivity it
 * was built with.
 */
package com.brimelix.app.activity.me;

import android.view.View;

class AuthenticationCloseListener
implements View.OnClickListener
{
  final AuthenticationActivity activity;
  AuthenticationCloseListener(AuthenticationActivity authenticationactivity)
  {
    super();
    activity = authenticationactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
