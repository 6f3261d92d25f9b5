/*
 * Steps a SevenGainsView's progress on message 16. Each message adds 0.01, redraws the view and
 * reschedules itself 6 ms later through the view's handler.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class SevenGainsHandler extends Handler{

    final SevenGainsView view;

    SevenGainsHandler(SevenGainsView sevengainsview)
    {
        super();
        view = sevengainsview;
    }

    public void handleMessage(Message message){
        if(message.what == 16){
            view.animProgress = (float)((double)view.animProgress + 0.01D);
            // Past 1.0, after about 100 steps and at least roughly 600 ms, the listener gets
            // onFinished(true) and animProgress resets to 0.
            if(view.animProgress <= 1.0F){
                view.progress = view.animProgress;
                view.invalidate();
                view.handler.sendEmptyMessageDelayed(16, 6L);
            }else{
                if(view.endFreshListener != null)
                    view.endFreshListener.onFinished(true);
                view.animProgress = 0.0F;
            }
        }
    }
}
