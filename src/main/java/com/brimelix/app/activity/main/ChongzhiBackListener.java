/*
 * Passes a tap straight to ChongzhiActivity.onBackPressed, so it acts like the system back key.
 */
package com.brimelix.app.activity.main;

import android.view.View;

class ChongzhiBackListener implements View.OnClickListener {
   final ChongzhiActivity activity;

   ChongzhiBackListener(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onClick(View v) {
      this.activity.onBackPressed();
   }
}
