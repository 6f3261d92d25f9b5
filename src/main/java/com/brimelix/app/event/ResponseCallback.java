/*
 * Volley success listener that casts each response to a String and hands it to the owning
 * HttpRequest with the success flag true.
 */
package com.brimelix.app.event;

import com.brimelix.app.api.HttpRequest;

final class ResponseCallback implements com.android.volley.Response.Listener {
	final HttpRequest request;

	ResponseCallback(HttpRequest hreq){
		this.request = hreq;
	}

	@Override
	public void onResponse(Object obj) {	
		String str = (String)obj;
		handleResult(str);
	}

	public void handleResult(String result) {
		request.onHttpResponse(result,true);
	}
}
