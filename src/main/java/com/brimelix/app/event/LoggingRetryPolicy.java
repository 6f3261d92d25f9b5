/*
 * Logs each Volley retry, then leaves the timeout backoff and the attempt limit to
 * DefaultRetryPolicy.
 */
package com.brimelix.app.event;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.brimelix.app.util.LogUtil;

/**
 * Volley's default retry policy that logs each retry decision.
 */
class LoggingRetryPolicy extends DefaultRetryPolicy {
	LoggingRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		// The count is read before super.retry increments it, so the first retry logs 0. A call
		// that super ends by rethrowing is logged too.
		LogUtil.debug("LoggingRetryPolicy", "retry " + getCurrentRetryCount() + " after " + error);
		super.retry(error);
	}
}
