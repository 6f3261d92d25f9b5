/*
 * Each message raises the polygon's loading alpha by 15 and redraws. Starting from 0, the
 * seventeenth message reaches 255, and the next one clamps the value to 255 without redrawing.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

class PolygonFadeHandler extends Handler {

	final PolygonView polygon;

	PolygonFadeHandler(PolygonView polygonview) {
		super();
		polygon = polygonview;
	}

	public void handleMessage(Message message) {
		if (polygon.doneHandler != null) {
			polygon.doneHandler.removeMessages(0);
		}
		polygon.loadingAlpha = 15 + polygon.loadingAlpha;
		if (polygon.loadingAlpha <= 255) {
			polygon.invalidate();
		} else {
			polygon.loadingAlpha = 255;
		}
	};
}
