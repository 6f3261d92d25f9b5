/*
 * Response handler that casts the finished request to BankCardInfoRequest and gives it to
 * BankCardDetailsActivity.showCardDetails to fill the card details view.
 */
package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BankCardInfoRequest;

class BankCardCallback extends ResponseHandler
{
  final BankCardDetailsActivity activity;
  BankCardCallback(BankCardDetailsActivity bankcarddetailsactivity)
  {
    super();
    activity = bankcarddetailsactivity;
  }

  public void handleBankCardResult(BankCardInfoRequest bankcardinforequest)
  {
      this.activity.showCardDetails(bankcardinforequest);
  }

  @Override
  public void onResponse(HttpRequest httprequest)
  {
      // The cast assumes this handler only serves BankCardInfoRequest.
      handleBankCardResult((BankCardInfoRequest)httprequest);
  }
}
