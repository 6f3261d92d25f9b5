package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;

/**
 * Toggles between typing an amount and using the seekbar; canEditAmount holds the mode being
 * switched into and is flipped only after the views are updated.
 */
class FundsFlowToggleListener implements View.OnClickListener
{
  final FundsFlowActivity activity;

  FundsFlowToggleListener(final FundsFlowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.inputTypeIcon.setSelected(activity.canEditAmount);
    activity.amountInput.setEnabled(activity.canEditAmount);
    // Typing mode clears the field and shows the balance for rollType; leaving it hides the
    // keyboard and resets the text to minAmount.
    if (activity.canEditAmount)
    {
      activity.gainSeekbarLayout.setVisibility(View.GONE);
      activity.amountInput.getEditableText().clear();
      activity.amountInput.setSelection(activity.amountInput.length());
      KeyboardUtil.showKeyboard(activity.amountInput);

      if (TransferSource.FROM_EXPERIENCE == activity.rollType)
      {
        if (null != BaseActivity.appState)
        {
          activity.balanceText.setText("体验金余额:" + Utils.formatMoney(BaseActivity.appState.getExperienceBalance()) + "元");
        }
      }
      if (TransferSource.FROM_AVAILABLE == activity.rollType)
      {
        if (null != BaseActivity.appState)
        {
          activity.balanceText.setText("可用余额:" + Utils.formatMoney(BaseActivity.appState.getAvailableBalance()) + "元");
        }
      }
    } else
    {
      KeyboardUtil.hideKeyboard(activity.currentActivity);
      activity.gainSeekbarLayout.setVisibility(View.VISIBLE);
      activity.amountInput.setText(Utils.formatMoney(activity.minAmount));
    }

    activity.canEditAmount = !activity.canEditAmount;

  }

}
