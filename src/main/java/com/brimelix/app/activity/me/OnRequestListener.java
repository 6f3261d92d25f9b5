package com.brimelix.app.activity.me;

import com.brimelix.app.api.HttpRequest;
import com.brimelix.app.api.ResponseHandler;

/**
 * A request callback under the other versions' name: the answer is handed to onEventMainThread.
 */
abstract class OnRequestListener extends ResponseHandler
{
  abstract void onEventMainThread(HttpRequest response);

  @Override
  public void onResponse(HttpRequest request)
  {
    onEventMainThread(request);
  }
}
