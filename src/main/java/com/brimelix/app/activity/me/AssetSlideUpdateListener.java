package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fills the funds bar along the slide and lets each visible row of the funds block slide up in
 * turn: row n starts after n steps less the overlap and moves for one step.
 */
class AssetSlideUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final AssetInformationActivity activity;
  AssetSlideUpdateListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    int value = (Integer) animation.getAnimatedValue();
    long duration = Math.max(1, animation.getDuration());
    activity.progressView.setProgress(Math.min(1f, value / (float) duration));
    for (int i = 0; i < activity.visibleChildIndexes.size(); i++)
    {
      View row = activity.fundsLayout.getChildAt(activity.visibleChildIndexes.valueAt(i));
      int start = activity.visibleChildIndexes.keyAt(i) * (activity.stepHeight - activity.rowOffset);
      float done = Math.max(0f, Math.min(1f, (value - start) / (float) activity.stepHeight));
      row.setTranslationY(activity.marginPx * (1f - done));
    }
  }
}
