/*
 * Gives AuthenticationActivity a WeakActivityHandler whose onMessage ignores every message, while
 * it also holds its own reference to the authentication activity.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class AuthenticationBaseHandler extends WeakActivityHandler
{
  final AuthenticationActivity activity;

  AuthenticationBaseHandler(AuthenticationActivity authenticationactivity, Activity activity)
  {
    super(activity);
    this.activity = authenticationactivity;
  }
  @Override
  public void onMessage(Message message)
  {
  }
}
