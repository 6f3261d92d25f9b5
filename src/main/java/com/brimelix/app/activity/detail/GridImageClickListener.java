/*
 * Click handler for a cell in the project image grid. It opens PreviewImageActivity with all of
 * the adapter's items, starts at the tapped position and sets justPreview to true.
 */
package com.brimelix.app.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.PreviewImageActivity;

import java.util.ArrayList;

class GridImageClickListener implements View.OnClickListener {
	final ImageGridAdapter adapter;
	final int position;

	GridImageClickListener(ImageGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A new ArrayList is built, so the extra holds a snapshot that stays separate from the
		// adapter's own list, which setItems clears and refills.
		ArrayList copy = new ArrayList(adapter.items);
		Intent intent = new Intent((Context) adapter.fragment.activityRef.get(), PreviewImageActivity.class);
		intent.putExtra("imageList", copy);
		intent.putExtra("position", position);
		intent.putExtra("justPreview", true);
		((Activity) adapter.fragment.activityRef.get()).startActivity(intent);
	}
}
