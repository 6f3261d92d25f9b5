/*
 * Handler behind PromptDialog's deferred show: reset posts MSG_SHOW_DIALOG, and this handler shows
 * the dialog, registers it with a BaseActivity host, and re-posts itself until the dialog is
 * actually showing.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.brimelix.app.activity.BaseActivity;

class PromptHandler extends Handler {
    final PromptDialog owner;

    PromptHandler(PromptDialog promptDialog) {
        // The no-argument Handler constructor binds to the calling thread's Looper, so the dialog
        // must be built on a thread that has one, normally the main thread.
        super();
        owner = promptDialog;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what == PromptDialog.MSG_SHOW_DIALOG) {
            if (owner.dialog != null) {
                try {
                    owner.dialog.show();
                    if (owner.activity instanceof BaseActivity) {
                        ((BaseActivity) owner.activity).addDialog(owner);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If show failed or threw, the dialog is not showing, so it tries again every 200
                // ms until it shows, unless the activity is finishing or destroyed.
                if (!owner.dialog.isShowing() && !(owner.activity instanceof Activity
                        && (owner.activity.isFinishing()
                        || (android.os.Build.VERSION.SDK_INT >= 17
                        && owner.activity.isDestroyed())))) {
                    owner.showHandler.sendEmptyMessageDelayed(PromptDialog.MSG_SHOW_DIALOG,
                            200);
                }
            }
        }
    }

}
