/*
 * A Volley StringRequest that sends the given headers and parameters. While parsing the answer, it
 * stores the HTTP status on the HttpRequest before the body string reaches the listener.
 */
package com.brimelix.app.event;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brimelix.app.api.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley string request carrying the HttpRequest's headers and parameters. The body is read as
 * UTF-8 unless the response names another charset, and the HTTP status is copied into the
 * HttpRequest.
 */
class ParsedStringRequest extends StringRequest {
	private final Map headers;
	private final Map params;
	private final HttpRequest request;

	ParsedStringRequest(int method, String url, Map headers, Map params, HttpRequest request,
			Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.headers = headers;
		this.params = params;
		this.request = request;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null header map falls back to Volley's default headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes these into the body for POST and PUT; a null or empty map sends no
		// body.
		return params;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// This runs on Volley's network thread, so the code is set before the listener is called
		// on delivery.
		request.setHttpCode(response.statusCode);
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform's default charset when the named one is not supported.
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}
}
