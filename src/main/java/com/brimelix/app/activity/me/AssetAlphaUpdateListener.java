package com.brimelix.app.activity.me;

import android.animation.ValueAnimator;

/**
 * Fades the funds block in; the animator runs a little past 1, so the alpha is capped there.
 */
class AssetAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
  final AssetInformationActivity activity;
  AssetAlphaUpdateListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationUpdate(ValueAnimator animation)
  {
    activity.fundsLayout.setAlpha(Math.min(1f, (Float) animation.getAnimatedValue()));
  }
}
