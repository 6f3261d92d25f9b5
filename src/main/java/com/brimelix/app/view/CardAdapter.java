package com.brimelix.app.view;

import android.view.View;

/**
 * What CardList asks of its cards: how many there are, the view of one (null for a position with
 * no card), and news of the front card's drag and of the position shown.
 */
public interface CardAdapter {
	int getCount();

	View getView(int position);

	void onDragProgress(float progress);

	void onPositionChanged(int position);
}
