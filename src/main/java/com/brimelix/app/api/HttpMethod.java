package com.brimelix.app.api;

/**
 * HTTP method of an endpoint; VolleyUtil sends GET with a query string and everything else as POST.
 */
public enum HttpMethod {
	GET, POST
}
