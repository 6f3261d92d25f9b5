/*
 * WeakActivityHandler for the bank card details screen; onMessage is empty, so every message
 * posted to it is dropped.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class BankCardDetailsHandler extends WeakActivityHandler
{
  final BankCardDetailsActivity activity;
  BankCardDetailsHandler(BankCardDetailsActivity bankcarddetailsactivity, Activity activity1)
  {
    super(activity1);
    activity = bankcarddetailsactivity;
  }

  public void onMessage(Message message)
  {
  }
}
