package com.brimelix.app.activity.main;

import android.view.View;

import com.brimelix.app.view.OnCustomScrollChangeListener;

/**
 * Shows the top shadow once the notice is scrolled down, and the bottom shadow while more of it
 * lies below the visible part.
 */
class NoticeScrollChangeListener implements OnCustomScrollChangeListener
{
  final NoticeWebDetailsActivity activity;
  NoticeScrollChangeListener(NoticeWebDetailsActivity activity)
  {
    this.activity = activity;
  }

  public void onCustomScrollChanged(int l, int t, int oldl, int oldt)
  {
    float contentHeight = activity.webView.getContentHeight() * activity.webView.getScale();
    boolean moreBelow = t + activity.webView.getHeight() < contentHeight;
    activity.shadowUpView.setVisibility(t > 0 ? View.VISIBLE : View.GONE);
    activity.shadowDownView.setVisibility(moreBelow ? View.VISIBLE : View.GONE);
  }
}
