/*
 * On every change notification, posts the SMS auto-fill message code to activity.timerHandler,
 * which fills the code field on its own thread.
 */
package com.brimelix.app.activity.me;

import android.database.ContentObserver;
import android.os.Handler;

class AuthenticationSmsObserver extends ContentObserver
{
  final AuthenticationActivity activity;
  AuthenticationSmsObserver(AuthenticationActivity authenticationactivity, Handler handler)
  {
    super(handler);
    activity = authenticationactivity;
  }

  public void onChange(boolean flag)
  {
      activity.timerHandler.sendEmptyMessage(57360);
  }
}
