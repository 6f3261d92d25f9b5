/*
 * Keeps trying to register the push id with the server while the menu activity lives. Message
 * 40976 checks for a push id and a logged-in user. When both exist it sends SetPushIdRequest;
 * otherwise it posts the same message again after refreshIntervalMs.
 */
package com.brimelix.app.activity.main;

import android.app.Activity;
import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.SetPushIdRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.push.PushHelper;
import com.brimelix.app.util.Utils;

import java.util.HashMap;

class MenuHandler extends WeakActivityHandler {

    final MenuActivity activity;

    MenuHandler(MenuActivity activity, Activity actual) {
        super(actual);
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        // Once the activity reference is gone, every pending timerHandler message is cleared, so
        // the retry loop stops.
        if (activity.currentActivity == null){
            activity.timerHandler.removeCallbacksAndMessages(null);
            return;
        }

        switch (msg.what) {
            case 40976:
                if (!Utils.isEmpty(PushHelper.getPushId()) && BrimelixApplication.isLoggedIn()){
                    HashMap<String, String> lastParameters = new HashMap<String, String>();
                            lastParameters.put("id", PushHelper.getPushId());
                            // The response goes to a RetryResponseHandler built with this handler;
                            // no further message is posted here on this branch.
                            SetPushIdRequest setPushIdRequest = new SetPushIdRequest(
                                    activity.projectCallback,
                                    new RetryResponseHandler(this));
                            setPushIdRequest.sendRequest(lastParameters);
                }
                else{
                    // Polls until push registration yields an id and the user logs in.
                    activity.timerHandler.sendEmptyMessageDelayed(40976, activity.refreshIntervalMs);
                }
                break;
        }
    }
}
