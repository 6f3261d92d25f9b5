/*
 * Click handler for the image fail icon: it wraps itself in an ImageRetryTask and hands that
 * Runnable to the adapter's fragment through resendMessage, and does nothing when no fragment is
 * set.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;

import com.brimelix.app.model.FeedbackMessage;

class ImageRetryClickListener implements View.OnClickListener {
	final FeedbackMessage item;
	final ViewHolder holder;
	final FeedbackAdapter adapter;
	
	ImageRetryClickListener(FeedbackAdapter adapter, FeedbackMessage item, ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.resendMessage(new ImageRetryTask(this));
		}
	}
}
