package com.brimelix.app.activity.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows how many of the 500 characters remain once the feedback text nears the limit, as
 * me/FankuiTextWatcher does on the older feedback screen.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedbackEditFragment fragment;

    FeedbackTextWatcher(FeedbackEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Below 490 characters no count is shown; from there it counts down from 500, so 495
        // typed characters shows 5 and 510 shows -10.
        if (s.length() < 490) {
            fragment.wordCountText.setVisibility(View.GONE);
        } else {
            fragment.wordCountText.setVisibility(View.VISIBLE);
            fragment.wordCountText.setText(500 - s.length() + "");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
