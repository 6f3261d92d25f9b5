/*
 * Right-aligns the roll-in amount label: it measures its current text and sets x so the text ends
 * offsetPx from the right edge of screenWidth.
 */
package com.brimelix.app.activity.invest;

class RollInPositionUpdater implements Runnable {
    final FundsRollInActivity activity;

    RollInPositionUpdater(FundsRollInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int textLength = (int) activity.inputFundsText.getPaint().measureText(activity.inputFundsText.getText().toString());
        int x = activity.screenWidth - activity.offsetPx - textLength;
        activity.inputFundsText.setX(x);
    }
}
