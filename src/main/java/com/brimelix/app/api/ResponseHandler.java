package com.brimelix.app.api;

import com.brimelix.app.util.Utils;

public abstract class ResponseHandler<T extends HttpRequest> implements Runnable {
  private HttpRequest request;

  final void setRequest(HttpRequest request) {
    this.request = request;
  }

  public abstract void onResponse(T request);

  @Override
  public final void run() {
    // Any exception from onResponse is caught and logged with the request URL, or "none" when no
    // request is set.
    try {
      onResponse((T) this.request);
    } catch(Exception e) {
      e.printStackTrace();
      Utils.logException(e, "by--->" + (this.request != null?this.request.getUrl():"none"));
    }
  }
}
