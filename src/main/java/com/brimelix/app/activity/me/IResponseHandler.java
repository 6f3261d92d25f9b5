package com.brimelix.app.activity.me;

/**
 * Answer of a picker popup: the chosen value and a flag naming where it was chosen.
 */
public interface IResponseHandler {
    void onSuccess(Object result, String flag);
}
