/*
 * Switches ChongzhiActivity between the recharge form and the activity description panel.
 */
package com.brimelix.app.activity.main;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brimelix.app.R;
import com.brimelix.app.view.TopBarVisibility;

class ChongzhiToggleListener implements View.OnClickListener {
   final ChongzhiActivity activity;

   ChongzhiToggleListener(ChongzhiActivity activity1) {
      this.activity = activity1;
   }

   public void onClick(View v) {
      if (this.activity.infoLayout.isShown()) {
         // While infoLayout is already shown, the tap goes to showActivityDescription instead.
         this.activity.showActivityDescription();
      } else {
         this.activity.allRechargeLayout.setVisibility(View.GONE);
         this.activity.infoLayout.setVisibility(View.VISIBLE);
         this.activity.scrollView.setBackgroundResource(R.drawable.qa_img_tyjbg);
         this.activity.titleBar.setTitle("活动说明");
         this.activity.titleBar.setRightText("关闭");
         // Focus moves from amountInput to infoLayout and the keyboard is hidden, so the soft
         // keyboard does not stay over the panel; the window token comes from amountInput, which
         // held focus.
         this.activity.amountInput.clearFocus();
         this.activity.infoLayout.requestFocus();
         this.activity.titleBar.setSideVisibility(TopBarVisibility.HideAll);
         InputMethodManager manager = (InputMethodManager) this.activity.getSystemService("input_method");
         manager.hideSoftInputFromWindow(this.activity.amountInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      }

   }
}
