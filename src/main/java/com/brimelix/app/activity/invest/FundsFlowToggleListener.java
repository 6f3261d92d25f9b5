/*
 * Switches the invest amount entry between a typed field and a seekbar on each click, working
 * directly on the fields of the FundsRollInActivity it holds. The value of inputDisabled before
 * the click picks the branch. False switches to typing: it shows the keyboard and refreshes the
 * balance label. True goes back to the seekbar and refills the field from predictRate.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;

/**
 * Toggles between typing an amount and using the seekbar; inputDisabled is true while typing mode
 * is on and is flipped only after the views are updated.
 */
class FundsFlowToggleListener implements View.OnClickListener
{
  final FundsRollInActivity activity;

  FundsFlowToggleListener(final FundsRollInActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.inputTypeSelector.setSelected(!activity.inputDisabled);
    activity.amountInput.setEnabled(!activity.inputDisabled);
    if (!activity.inputDisabled)
    {
      activity.slideInputLayout.setVisibility(View.GONE);
      // Clearing leaves length zero, so the cursor lands at position 0 before the keyboard opens.
      activity.amountInput.getEditableText().clear();
      activity.amountInput.setSelection(activity.amountInput.length());
      KeyboardUtil.showKeyboard(activity.amountInput);

      // The label changes only for these two sources and only when appState is non-null; otherwise
      // it keeps its earlier text.
      if (TransferSource.FROM_EXPERIENCE == activity.rollInType)
      {
        if (null != BaseActivity.appState)
        {
          activity.budgetText.setText("体验金余额:" + Utils.formatMoney(BaseActivity.appState.getExperienceBalance()) + "元");
        }
      }
      if (TransferSource.FROM_AVAILABLE == activity.rollInType)
      {
        if (null != BaseActivity.appState)
        {
          activity.budgetText.setText("可用余额:" + Utils.formatMoney(BaseActivity.appState.getAvailable()) + "元");
        }
      }
    } else
    {
      KeyboardUtil.hideKeyboard(activity.currentActivity);
      activity.slideInputLayout.setVisibility(View.VISIBLE);
      activity.amountInput.setText(Utils.formatMoney(activity.predictRate));
    }

    // The flag is flipped last so every line above sees the value from before the click; the next
    // click then takes the other branch.
    activity.inputDisabled = !activity.inputDisabled;

  }

}
