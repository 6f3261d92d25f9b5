/*
 * Switches the roll-in screen between slider entry and manual entry. inputDisabled holds the
 * current mode and is flipped at the end. Going back to the slider hides the keyboard, shows the
 * slider layout, centres the balance text, refills amountInput with the formatted predictRate and
 * recomputes confirm. Going to manual focuses and clears amountInput, shows the keyboard and
 * left-aligns the text.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.util.Utils;

import java.math.BigDecimal;

class RollInInputModeToggleListener implements View.OnClickListener {
    final FundsRollInActivity activity;

    RollInInputModeToggleListener(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean bool = true;
        if (activity.inputDisabled) {
            // 切换到滑动输入模式
            activity.inputTypeSelector.setText("手动输入金额");

            KeyboardUtil.hideKeyboard(activity.currentActivity);
            activity.slideInputLayout.setVisibility(View.VISIBLE);
            activity.sdInputLayout.setVisibility(View.GONE);
            activity.budgetText.setGravity(17);
            activity.showHint = true;
            activity.amountInput.setText(Utils.formatMoney(activity.predictRate));
            // On the slider, confirm is enabled if the seek bar is enabled, or if the balance
            // covers minimumAmount and guideShown is set.
            if ((activity.gainSeekBar.isEnabled()) ||
                    (new BigDecimal(activity.balance).compareTo(new BigDecimal(activity.minimumAmount)) >= 0 && activity.guideShown)) {
                activity.confirmButton.setEnabled(true);
            } else {
                activity.confirmButton.setEnabled(false);
            }
        } else {
            //切换到手动输入模式
            activity.budgetText.setGravity(3);
            activity.amountInput.requestFocus();
            activity.inputTypeSelector.setText("滑动输入金额");
            KeyboardUtil.showKeyboard(activity.amountInput);
            activity.slideInputLayout.setVisibility(View.GONE);
            activity.sdInputLayout.setVisibility(View.VISIBLE);
            // The field is emptied here, before the length test below, so that test normally
            // disables confirm until something is typed.
            activity.amountInput.getEditableText().clear();
            activity.amountInput.setSelection(activity.amountInput.length());
            activity.showHint = false;

            activity.confirmButton.setEnabled(activity.amountInput.getEditableText().length() > 0 ? true : false);
        }
        activity.inputDisabled = activity.inputDisabled ? false : bool;

    }
}
