package com.brimelix.app.activity.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The days' bars side by side, the latest at the right; the row scrolls only when the bars
 * don't fit.
 */
class IncomeLayoutManager extends LinearLayoutManager
{
  final IncomeDetailActivity activity;
  IncomeLayoutManager(IncomeDetailActivity activity, Context context, int orientation, boolean reverseLayout)
  {
    super(context, orientation, reverseLayout);
    this.activity = activity;
  }

  @Override
  public boolean canScrollHorizontally()
  {
    return super.canScrollHorizontally() && activity.incomeAdapter.getItemCount() > getChildCount();
  }
}
