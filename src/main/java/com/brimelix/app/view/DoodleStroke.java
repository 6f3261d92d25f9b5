package com.brimelix.app.view;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished or running stroke of DoodleDrawView: its path and the paint it is drawn with.
 */
class DoodleStroke {
	final DoodleDrawView view;
	Path path;
	Paint paint;

	DoodleStroke(DoodleDrawView view, Path path, Paint paint) {
		this.view = view;
		this.path = path;
		this.paint = paint;
	}
}
