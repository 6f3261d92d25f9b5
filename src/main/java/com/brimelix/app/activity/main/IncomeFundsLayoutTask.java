package com.brimelix.app.activity.main;

/**
 * Brings the day's income parts in: the rows fade in and slide into place.
 */
class IncomeFundsLayoutTask implements Runnable
{
  final IncomeDetailActivity activity;
  IncomeFundsLayoutTask(IncomeDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    if (!activity.isFinishing())
    {
      activity.heightAnimator.start();
    }
  }
}
