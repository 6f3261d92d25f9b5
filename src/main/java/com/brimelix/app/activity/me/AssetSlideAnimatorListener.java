package com.brimelix.app.activity.me;

import android.animation.Animator;
import android.view.View;

/**
 * At the end of the slide every row of the funds block stands in place and the bar is full.
 */
class AssetSlideAnimatorListener implements Animator.AnimatorListener
{
  final AssetInformationActivity activity;
  AssetSlideAnimatorListener(AssetInformationActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationStart(Animator animation)
  {
    activity.fundsLayout.setVisibility(View.VISIBLE);
  }

  public void onAnimationEnd(Animator animation)
  {
    for (int i = 0; i < activity.fundsLayout.getChildCount(); i++)
    {
      activity.fundsLayout.getChildAt(i).setTranslationY(0);
    }
    activity.progressView.setProgress(1f);
  }

  public void onAnimationCancel(Animator animation)
  {
    onAnimationEnd(animation);
  }

  public void onAnimationRepeat(Animator animation)
  {
  }
}
