package com.brimelix.app.activity.detail;

import android.view.View;

/**
 * Hides the unread hint and jumps to the bottom of the list.
 */
class NewMessageClickListener implements View.OnClickListener {
    final FeedbackFragment fragment;
    
    NewMessageClickListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.messageList) {
            fragment.newMessageHint.setVisibility(View.GONE);
            fragment.messageList.setSelection(fragment.messageList.getCount() - 1);
        }
    }
}
