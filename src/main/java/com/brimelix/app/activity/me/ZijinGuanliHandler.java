/*
 * WeakActivityHandler for the funds screen; its onMessage is empty, so any message sent to it is
 * ignored.
 */
package com.brimelix.app.activity.me;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

class ZijinGuanliHandler extends WeakActivityHandler
{
  final ZijinGuanliActivity activity;
  ZijinGuanliHandler(ZijinGuanliActivity zijinguanliactivity, Activity activity1)
  {
    super(activity1);
    activity = zijinguanliactivity;
  }

  public void onMessage(Message message)
  {
  }
}
