package com.brimelix.app.activity.purse;

import com.brimelix.app.api.request.DataRequest;

/**
 * A list request's course: sent, answered (cancelled or not), or failed.
 */
abstract class DataRequestCallback implements DataRequest.Callback {
}
