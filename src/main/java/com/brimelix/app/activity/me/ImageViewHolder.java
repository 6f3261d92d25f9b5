/*
 * Holds the three ImageViews of one grid cell so getView can reuse them without calling
 * findViewById again.
 */
package com.brimelix.app.activity.me;

import android.widget.ImageView;

/**
 * 缩略图holder
 
 */
class ImageViewHolder {

	final ImageGridAdapter adapter;

	ImageViewHolder(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 第一张缩略图
	 */
	ImageView firstImage;

	/**
	 * 第二张缩略图
	 */
	ImageView picture;

	/**
	 * 第三张缩略图
	 */
	ImageView thirdImage;

}
