package com.brimelix.app.net.request;

/**
 * Receives what a request of other versions' screens read (null when the request failed outright).
 */
public interface RocooFinishedListener<T> {
	void onTaskFinished(T result);
}
