/*
 * Opens the full-size preview at the tapped grid position. It plays the in-animation on the
 * preview layout, makes the layout visible, and shows that page.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * Image click listener
 
 */
class ImageClickListener implements View.OnClickListener {

	final ImageGridAdapter adapter;
	/**
	 * The position is fixed when getView binds the cell, so a recycled cell gets a new listener
	 * carrying its new position.
	 */
	final int position;

	ImageClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.previewLayout.startAnimation(adapter.activity.inAnimation);
		adapter.activity.previewLayout.setVisibility(View.VISIBLE);
		adapter.activity.previewHelper.showPage(position);
	}
}
