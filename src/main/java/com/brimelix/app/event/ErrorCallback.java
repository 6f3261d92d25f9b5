/*
 * Volley error listener that records an HTTP status and an error code on the owning HttpRequest.
 * It then passes the error's text to onHttpResponse with the success flag false.
 */
package com.brimelix.app.event;

import com.brimelix.app.api.ErrorCode;
import com.brimelix.app.api.HttpRequest;

final class ErrorCallback implements com.android.volley.Response.ErrorListener {
	final HttpRequest request;

	ErrorCallback(HttpRequest hreq){
		this.request = hreq;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		if(error != null){
			if (error.networkResponse != null){
				request.setHttpCode(error.networkResponse.statusCode);
			}
			// A timeout replaces any status copied above with -3. A message naming certificate
			// verification gives 9001. Any other error keeps the server's status, if there was
			// one.
			if (error instanceof com.android.volley.TimeoutError) {
				request.errorInfo.setErrorCode(ErrorCode.NETTIMEOUT);	
				request.setHttpCode(-3);
			}else if(error != null && error.getMessage() != null && (error.getMessage().contains("verified") || error.getMessage().contains("CertPathValidatorException"))){
				request.errorInfo.setErrorCode(ErrorCode.UNKNOWNHTTPS);	
				request.setHttpCode(9001);
			}
		}

		request.onHttpResponse(error.toString(),false);
	}
}
