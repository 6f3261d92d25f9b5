/*
 * Switches the investment screen between slider entry and manual entry. manualInputShown holds the
 * current mode and is flipped at the end. Going back to the slider hides the keyboard, shows the
 * slider layout, centres the balance text and sets isInitialized, which makes the confirm handler
 * read the slider label. Going to manual focuses and empties the input, shows the keyboard and
 * left-aligns the text. Each branch recomputes whether confirm is enabled.
 */
package com.brimelix.app.activity.invest;

import android.view.View;

import com.brimelix.app.util.KeyboardUtil;

import java.math.BigDecimal;

class InputModeToggleListener implements View.OnClickListener {
    final FundsInputActivity activity;

    InputModeToggleListener(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean bool = true;
        if (activity.manualInputShown) {
            activity.inputTypeSelector.setText("手动输入金额");
            KeyboardUtil.hideKeyboard(activity.currentActivity);
            activity.slideInputLayout.setVisibility(View.VISIBLE);
            activity.manualInputLayout.setVisibility(View.GONE);
            activity.budgetText.setGravity(17);
            activity.isInitialized = true;
            activity.manualMode = false;
            // On the slider, confirm is enabled if the seek bar is enabled, or if the balance
            // covers minAmount with minimumAdjusted set, or if insufficientBalance is set.
            if (activity.gainSeekBar.isEnabled() ||

                    (new BigDecimal(activity.availableBalance).compareTo(new BigDecimal(activity.minAmount))
                            >= 0 && activity.minimumAdjusted) || activity.insufficientBalance) {
                activity.confirmButton.setEnabled(true);
            } else {
                activity.confirmButton.setEnabled(false);
            }
        } else {
            activity.budgetText.setGravity(3);
            activity.fundsInput.requestFocus();
            activity.inputTypeSelector.setText("滑动输入金额");
            KeyboardUtil.showKeyboard(activity.fundsInput);
            activity.slideInputLayout.setVisibility(View.GONE);
            activity.manualInputLayout.setVisibility(View.VISIBLE);
            // The field has just been cleared, so the length test below normally fails and
            // insufficientBalance decides the button state.
            activity.fundsInput.getEditableText().clear();
            activity.fundsInput.setSelection(activity.fundsInput.length());
            activity.isInitialized = false;
            activity.manualMode = true;
            if (activity.fundsInput.getEditableText().length() > 0 || activity.insufficientBalance) {
                activity.confirmButton.setEnabled(true);
            } else {
                activity.confirmButton.setEnabled(false);
            }
        }
        // Flips the mode flag, so the next click takes the other branch.
        activity.manualInputShown = activity.manualInputShown ? false : bool;
    }
}
