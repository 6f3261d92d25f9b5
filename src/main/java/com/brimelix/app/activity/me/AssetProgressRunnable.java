package com.brimelix.app.activity.me;

import android.view.View;

/**
 * Replays the funds block: shows it and runs its fade and slide again.
 */
class AssetProgressRunnable implements Runnable
{
  final AssetInformationActivity activity;
  AssetProgressRunnable(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (activity.isFinishing())
    {
      return;
    }
    activity.fundsLayout.setVisibility(View.VISIBLE);
    activity.alphaAnimator.cancel();
    activity.slideAnimator.cancel();
    activity.alphaAnimator.start();
    activity.slideAnimator.start();
  }
}
