/*
 * Runs deferred ChongzhiActivity UI steps on this handler's looper. Two of them show the bind-card
 * and unsupported-bank dialogs, and a third sets up normalDialog once the submit button is on
 * screen. A step that cannot finish yet posts its own message again and retries. The dialog steps
 * retry through activity.handler3, and the setup step retries through this handler.
 */
package com.brimelix.app.activity.main;

import android.os.Handler;
import android.os.Message;

import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.view.dialog.ApproveDialogs;

class ChongzhiHandler extends Handler {
   final ChongzhiActivity activity;

   ChongzhiHandler(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public void handleMessage(Message msg) {
      // Messages that arrive after currentActivity is cleared are dropped, which also ends any
      // retry loop.
      if (this.activity.currentActivity == null) {
         return;
      }

      switch (msg.what) {
         // 显示绑卡对话框
         case 57392:
            if (activity.bindCardDialog != null) {
               try {
                  activity.bindCardDialog.show();
               } catch (Exception e) {
                  e.printStackTrace();
               }
               // If show threw or the dialog is still not showing, the same message is posted
               // again after 200 ms, and this repeats until the dialog shows.
               if (!activity.bindCardDialog.isShowing()) {
                  activity.handler3.sendEmptyMessageDelayed(57392, 200);
               }
            }
            break;

         // 显示不支持银行对话框
         case 57424:
            // The dialog is built once and reused; while userInfo is null it stays null and
            // nothing is shown.
            if (activity.tipDialog == null && activity.currentActivity != null) {
               if (BaseActivity.userInfo != null) {
                  String message = "" + BaseActivity.userInfo.settings.bankName;
                  activity.tipDialog = ApproveDialogs.createNotSupportBankDialog(activity, message);
               }
            }

            if (activity.tipDialog != null) {
               try {
                  activity.tipDialog.show();
               } catch (Exception e) {
                  e.printStackTrace();
               }
               if (!activity.tipDialog.isShowing()) {
                  activity.handler3.sendEmptyMessageDelayed(57424, 200);
               }
            }
            break;

         // 等提交按钮显示后弹出提示框
         case 917520:
            if (activity.submitButton.isShown()) {
               activity.normalDialog.setForceConfirmText("确定");
               activity.normalDialog.setTitle("提示");
               activity.normalDialog.setCancelable(false);
               activity.normalDialog.setForceConfirmListener(null);
               activity.normalDialog.reset();
            } else {
               // Polls every 50 ms until submitButton is shown on screen.
               this.sendEmptyMessageDelayed(917520, 50);
            }
            break;
      }
   }
}
