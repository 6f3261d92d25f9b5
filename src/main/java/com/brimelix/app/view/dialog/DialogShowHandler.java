/*
 * Handler that turns the show message into dialog.show() for a PhotoChoiceDialog. It reposts that
 * message until the dialog is actually showing.
 */
package com.brimelix.app.view.dialog;

import android.os.Handler;
import android.os.Message;

class DialogShowHandler extends Handler{

	final PhotoChoiceDialog owner;
	
	DialogShowHandler(PhotoChoiceDialog owner){
		this.owner=owner;
	}
	
	
	@Override
    public void handleMessage(Message msg) {
        if (msg.what == 57392 && owner.dialog != null) {
            try {
            	// Exceptions from show() are only logged, so the check below decides whether to
            	// retry.
            	owner.dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!owner.dialog.isShowing() && owner.activity != null && !owner.activity.isFinishing()) {//显示失败时稍后重试
            	// Retries every 200 ms; it stops once the dialog shows, the activity is finishing,
            	// or release has cleared the activity.
            	owner.handler.sendEmptyMessageDelayed(57392, 200);
            }
        }
    }

}
