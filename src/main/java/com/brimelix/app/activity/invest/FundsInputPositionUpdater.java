/*
 * Right-aligns the floating amount label: it measures the label's current text and sets x so the
 * text ends sidePaddingPx from the right edge of screenWidth.
 */
package com.brimelix.app.activity.invest;

class FundsInputPositionUpdater implements Runnable {
    final FundsInputActivity activity;

    FundsInputPositionUpdater(FundsInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int textLength = (int) activity.inputFundsText.getPaint().measureText(activity.inputFundsText.getText().toString());
        int x = activity.screenWidth - activity.sidePaddingPx - textLength;
        activity.inputFundsText.setX(x);
    }
}
