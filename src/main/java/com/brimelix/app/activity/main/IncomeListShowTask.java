package com.brimelix.app.activity.main;

/**
 * Reveals the days' bars: they grow to their heights, the latest day selected.
 */
class IncomeListShowTask implements Runnable
{
  final IncomeDetailActivity activity;
  IncomeListShowTask(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (!activity.isFinishing())
    {
      activity.incomeAdapter.reveal();
      activity.layoutManager.scrollToPosition(0);
    }
  }
}
