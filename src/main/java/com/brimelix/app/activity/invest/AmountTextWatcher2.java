/*
 * Keeps the amount field of FundsRollInActivity in money form as the user types, and refreshes
 * everything that depends on it. onTextChanged removes a leading minus, collapses a doubled
 * leading zero and puts 0 before a leading point. afterTextChanged trims extra decimals and
 * length, parses the text into investAmount and shows the predicted interest. It then updates the
 * budget hint and the confirm button for either a roll-in or a roll-out. Edits made to the
 * Editable here fire the watcher again, so each rule runs once more on the edited text.
 */
package com.brimelix.app.activity.invest;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.model.TransferSource;
import com.brimelix.app.util.Utils;

class AmountTextWatcher2 implements android.text.TextWatcher {

    final FundsRollInActivity activity;
    AmountTextWatcher2(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence source, int start, int before, int count) {
        if (source.length() > 0) {
            if ('-' == source.charAt(0)) {
                // A leading minus is removed, so the typed amount cannot be negative.
                activity.amountInput.getEditableText().delete(0, 1);
            }
            if (source.length() > 1) {
                // Two leading zeros lose the second one: "00" becomes "0".
                if ('0' == source.charAt(0) && '0' == source.charAt(1)) {
                    activity.amountInput.getEditableText().delete(1, 2);
                }
            }
            // A leading point gets a zero in front: ".5" becomes "0.5".
            if ('.' == source.charAt(0)) {
                activity.amountInput.getEditableText().insert(0, "0");
            }
        }
        if (activity.amountInput.hasFocus()) {

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String amountStr = s.toString();
        if (s.length() > 1) {
            // A leading zero followed by anything but a point is dropped. "05"
            // becomes "5", but "0.5" is kept.
            if ('0' == s.charAt(0) && '.' != s.charAt(1)) {
                activity.amountInput.getEditableText().delete(0, 1);
            }
        }
        final int tagPoint = amountStr.indexOf(".");

        // More than two digits after the point are cut. For "1.2345" the point is at index 1 and
        // the length is 6, so characters from index 4 on are deleted, leaving "1.23".
        if (tagPoint != -1 && s.length() - tagPoint > 3) {
            activity.amountInput.getEditableText().delete(tagPoint + 3, s.length());
        }

        // The text is capped at 10 characters, counting the point and the decimals.
        if (s.length() > 10) {
            activity.amountInput.getEditableText().delete(10, s.length());
        }
        if (s.length() > 0) {
            try {
                // Commas are stripped before parsing, so formatted text such as "1,000.00" parses
                // to 1000. Text that still fails to parse counts as zero.
                activity.investAmount = Double.parseDouble(s.toString().replace(",", ""));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                activity.investAmount = 0;
            }
        } else {
            activity.investAmount = 0;
        }
        // annualRate is a percentage, so it is divided by 100 before the interest over dayCount
        // days is formatted.
        activity.predictIncomeText.setText(Utils.formatInterest(activity.annualRate / 100.0, activity.investAmount, activity.dayCount));
        final String formatInterest = Utils.formatInterest(activity.annualRate / 100.0, activity.investAmount, activity.dayCount);
        if (activity.isFromRollIn) {
            activity.predictIncomeText.setText(formatInterest);
            // For roll-ins from the available balance, an amount under 100 shows a suggestion
            // hint; any other amount shows the available balance.
            if (TransferSource.FROM_AVAILABLE == activity.rollInType) {
                if (activity.investAmount < 100) {
                    activity.budgetText.setText("建议转入100元以上");
                } else {
                    activity.budgetText.setText("可用余额:" + Utils.formatMoney(BaseActivity.appState.getAvailable()) + "元");
                }
            }
            // For experience funds, the button needs an amount of at least 100 and no more than
            // selectedAmount; the second setEnabled call decides the final state.
            if (TransferSource.FROM_EXPERIENCE == activity.rollInType) {
                activity.confirmButton.setEnabled(activity.investAmount >= 100);
                if (activity.investAmount < 100) {
                    activity.budgetText.setText("体验金最低投资100元");
                } else {
                    activity.budgetText.setText("体验金余额:" + Utils.formatMoney(BaseActivity.appState.getExperienceBalance()) + "元");
                }
                activity.confirmButton.setEnabled(activity.investAmount >= 100 && activity.investAmount <= activity.selectedAmount);
            } else {
                // Other roll-in sources enable confirm for any positive amount up to
                // selectedAmount.
                activity.confirmButton.setEnabled(activity.investAmount > 0 && activity.investAmount <= activity.selectedAmount);
            }
        }
        if (activity.isFromRollOut) {

            // The label before the interest figure is nine characters long, so the figure starts
            // at index 9.
            final String text = "每30天预计少赚:" + formatInterest + "元";
            SpannableStringBuilder style = new SpannableStringBuilder(text);

            if (text.length() > 9) {
                // The span runs from index 9 up to, but not including, the last character. It
                // enlarges the figure to 25 dp and leaves the trailing unit character at normal
                // size.
                style.setSpan(new AbsoluteSizeSpan(25, true), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字号大放置


                style.setSpan(new ForegroundColorSpan(Color.parseColor("#f95c06")), 9, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            activity.budgetText.setText(style);


            // A roll-out is allowed for any positive amount up to the pocket money's available
            // balance.
            activity.confirmButton.setEnabled(activity.investAmount > 0 && activity.investAmount <= BaseActivity.appState.pocketMoney.available);
        }

    }

}
