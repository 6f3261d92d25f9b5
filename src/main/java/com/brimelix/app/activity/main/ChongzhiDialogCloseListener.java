/*
 * Hides the dialog it was built with when clicked; hide keeps the dialog object so it can be shown
 * again, unlike dismiss.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.view.View;

class ChongzhiDialogCloseListener implements View.OnClickListener {
   final ChongzhiActivity activity;
   final Dialog dialog;

   ChongzhiDialogCloseListener(ChongzhiActivity activity,Dialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   public void onClick(View v) {
      this.dialog.hide();
   }
}
