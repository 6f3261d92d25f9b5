/*
 * Opens PreviewImageActivity for a message's images, putting item.imageList in the "imageList"
 * extra and starting it from the adapter's current activity, which is read through the weak
 * reference at click time.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brimelix.app.activity.me.PreviewImageActivity;
import com.brimelix.app.model.FeedbackMessage;

class ImagePreviewClickListener implements View.OnClickListener {
	final FeedbackMessage item;
	final FeedbackAdapter adapter;
	
	ImagePreviewClickListener(FeedbackAdapter adapter, FeedbackMessage item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent((Context) adapter.activityRef.get(), PreviewImageActivity.class);
		intent.putExtra("imageList", item.imageList);
		((Activity) adapter.activityRef.get()).startActivity(intent);
	}
}
