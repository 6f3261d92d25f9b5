/*
 * Whenever the user scrolls the feedback page by touch while the feedback text field has focus,
 * this clears the focus and hides the soft keyboard, so typing stops once scrolling starts.
 */
package com.brimelix.app.activity.detail;

import com.brimelix.app.util.KeyboardUtil;
import com.brimelix.app.view.OnBoundsChangedListener;

class ScrollFocusListener implements OnBoundsChangedListener {
    final FeedbackEditFragment owner;

    ScrollFocusListener(FeedbackEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBoundsChanged(int l, int t, int oldl, int oldt, int rX, int rY, int oldrX,
                                int oldrY, boolean touch) {
        if (touch && owner.feedbackEditText.hasFocus()) {
            owner.feedbackEditText.clearFocus();
            KeyboardUtil.hideKeyboard(owner.hostActivity);
        }
    }
}
