/*
 * Hides the dialog it was built with when clicked, with no analytics event or request;
 * ChongzhiJustLookListener does the same and also logs an event.
 */
package com.brimelix.app.activity.main;

import android.app.Dialog;
import android.view.View;

class ChongzhiDialogHideListener implements View.OnClickListener {
   final ChongzhiActivity activity;
   final Dialog v7Dialog;

   ChongzhiDialogHideListener(ChongzhiActivity activity1,Dialog v7Dialog) {
      this.activity = activity1;
      this.v7Dialog = v7Dialog;
   }

   public void onClick(View v) {
      this.v7Dialog.hide();
   }
}
