package com.brimelix.app.activity.main;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.IncomeDetailRequest;

/**
 * The days' income: the spinner goes and the screen shows the days.
 */
class IncomeDetailCallback extends ResponseHandler
{
  final IncomeDetailActivity activity;
  IncomeDetailCallback(IncomeDetailActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onResponse(HttpRequest request)
  {
    activity.progressHelper.hide();
    activity.showIncomeData((IncomeDetailRequest) request);
  }
}
