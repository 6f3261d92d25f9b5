/*
 * WeakActivityHandler for the bind bank card screen whose onMessage does nothing, so messages sent
 * to it have no effect.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class BindBankCardHandler extends WeakActivityHandler
{
  final BindBankCardActivity activity;
  BindBankCardHandler(BindBankCardActivity bindbankcardactivity, Activity activity1)
  {
    super(activity1);
    activity = bindbankcardactivity;
  }

  public void onMessage(Message message)
  {
  }
}
