/*
 * A message handler built on WeakActivityHandler for the given current activity, holding a
 * FundsInputActivity reference; onMessage ignores every message.
 */
package com.brimelix.app.activity.invest;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class FundsInputHandler2 extends WeakActivityHandler
{

  final FundsInputActivity activity;

  @Override
  public void onMessage(Message msg)
  {
    // 无需处理消息
  }

  FundsInputHandler2(final FundsInputActivity inputActivity, final Activity currentActivity)
  {
    super(currentActivity);
    this.activity = inputActivity;
  }

}
