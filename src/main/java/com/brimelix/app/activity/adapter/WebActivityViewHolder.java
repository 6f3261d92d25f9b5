/*
 * Caches the image and end-marker views of one activity row for WebActivityAdapter.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;
import android.widget.ImageView;

public class WebActivityViewHolder {
	ImageView imageView;
	View endImageView;

	public WebActivityViewHolder(WebActivityAdapter adapter) {
		super();
		owner = adapter;
	}

	final WebActivityAdapter owner;

}
