/*
 * Holds three ImageView references plus the AddImageAdapter passed at construction.
 */
package com.brimelix.app.activity.detail;

import android.widget.ImageView;

class ImageViewHolder {
	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;

	ImageViewHolder(AddImageAdapter adapter) {
		owner = adapter;
	}

	final AddImageAdapter owner;
}
