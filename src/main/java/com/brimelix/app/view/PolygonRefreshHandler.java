/*
 * Each message adds each ratio to its matching radius and totals the radii. It redraws while the
 * total stays within the target, and once the total passes the target it hands off to the done
 * handler at once.
 */
package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

class PolygonRefreshHandler extends Handler {

	final PolygonView polygon;

	PolygonRefreshHandler(PolygonView polygonview) {
		super();
		polygon = polygonview;
	}

	public void handleMessage(Message message) {
		polygon.animatedTotal = 0.0F;
		for (int i = 0; i < polygon.radii.length; i++) {
			polygon.radii[i] = polygon.radii[i] + polygon.ratios[i];
			polygon.animatedTotal = polygon.animatedTotal + polygon.radii[i];
		}

		if (polygon.growHandler != null)
			polygon.growHandler.removeMessages(0);
		// BigDecimal compares the exact float values, and a zero total or target never redraws.
		// Example: radii {1,2}, ratios {0.5,0.5} and target 5 give totals 4 and 5, both redrawn,
		// then 6, which fires done.
		if (new BigDecimal(polygon.animatedTotal)
				.compareTo(new BigDecimal(polygon.totalValue)) <= 0 && polygon.animatedTotal != 0.0F
				&& polygon.totalValue != 0.0F) {
			polygon.invalidate();
		} else if (new BigDecimal(polygon.animatedTotal).compareTo(new BigDecimal(polygon.totalValue)) > 0) {
			if (polygon.doneHandler != null) {
				polygon.doneHandler.removeMessages(0);
			}
			polygon.doneHandler.sendEmptyMessageDelayed(0, 0);
		}
	}
}
