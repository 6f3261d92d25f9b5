/*
 * Switches the card screen from the update notice to the details view. It sets the title bar text
 * and its right-button listener, shows the details layout and question icon, hides the notice
 * layout and grays the scroll background.
 */
package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.view.TopBarVisibility;

class BankCardDetailsShowListener
implements View.OnClickListener
{
  final BankCardDetailsActivity activity;
  BankCardDetailsShowListener(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void onClick(View paramView)
  {
    this.activity.titleBar.setTextsAndVisibility("", "银行卡详情", "", TopBarVisibility.ShowAll);
    this.activity.titleBar.setRightClickListener(this.activity.changeListener);
    this.activity.detailsLayout.setVisibility(View.VISIBLE);
    this.activity.updateNoticeLayout.setVisibility(View.GONE);
    this.activity.scrollView.setBackgroundResource(R.color.gray_bg);
    this.activity.questionIcon.setVisibility(View.VISIBLE);
  }
}
