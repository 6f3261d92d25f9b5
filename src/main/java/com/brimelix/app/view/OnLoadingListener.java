package com.brimelix.app.view;

/**
 * Told by CirclePayLoadingView once its arc has closed and the tick is drawn.
 */
public interface OnLoadingListener {
	void onLoadingFinish();
}
