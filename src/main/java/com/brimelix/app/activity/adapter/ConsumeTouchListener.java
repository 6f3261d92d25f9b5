package com.brimelix.app.activity.adapter;

import android.view.MotionEvent;
import android.view.View;

// Swallows all touches on the expanded detail area.
class ConsumeTouchListener implements View.OnTouchListener {
  final TradeListAdapter adapter;

  ConsumeTouchListener(TradeListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning true consumes every touch event on the view this listener is set on.
    return true;
  }
}
