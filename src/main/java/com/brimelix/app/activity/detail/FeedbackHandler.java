/*
 * Runs the feedback screen's queued work: what 16 starts a server poll through loadMessages, and
 * what 32 pages older messages from the local database starting at offset arg1.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.os.Message;
import android.widget.ListView;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.application.FeedbackDbUtil;
import com.brimelix.app.util.Utils;

import java.util.ArrayList;

class FeedbackHandler extends WeakActivityHandler {
    final FeedbackFragment fragment;
    
    FeedbackHandler(FeedbackFragment fragment, Activity activity) {
        super(activity);
        this.fragment = fragment;
    }
    
    
    @Override
    public void onMessage(Message msg) {
        try {
            switch (msg.what) {
            case 16:
                fragment.loadMessages();
                break;
            case 32:
                // 读取指定偏移量的消息
                ArrayList oldDbMessages = FeedbackDbUtil.queryFeedbacks(msg.arg1);
                // Rows already in the adapter are dropped, relying on FeedbackMessage equality, so
                // repeated paging adds no duplicates.
                oldDbMessages.removeAll(fragment.messageAdapter.getItems());
                if (oldDbMessages.size() > 0) {
                    fragment.messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    fragment.messageAdapter.addItems(oldDbMessages, true);
                    // The selection index follows the number of added rows; e.g. 10 added rows
                    // selects position 9.
                    fragment.messageList.setSelection(oldDbMessages.size() - 1);
                }
                break;
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so one bad message does not stop the handler.
            ex.printStackTrace();
            Utils.logException(ex, "FragmentUserFeedback.weakHandler");
        }
    }
}
