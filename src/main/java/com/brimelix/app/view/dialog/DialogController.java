/*
 * Tears down a dialog: clears every pending handler message and callback, drops the handler and
 * activity references, then dismisses. Any exception is printed rather than thrown.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

public class DialogController{
	private Activity activity;
	private Handler handler;
	private Dialog dialog;

	public void dismiss() {
		try {
            if(handler != null)
            {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            this.activity = null;
			dialog.dismiss();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
