/*
 * Click handler for the text fail icon: it wraps itself in a RetryTask and passes that Runnable to
 * the fragment's resendMessage, but only when the adapter has a fragment.
 */
package com.brimelix.app.activity.adapter;

import android.view.View;

import com.brimelix.app.model.FeedbackMessage;

class RetryClickListener implements View.OnClickListener {
	final FeedbackMessage item;
	final ViewHolder holder;
	final FeedbackAdapter adapter;
	
	RetryClickListener(FeedbackAdapter adapter, FeedbackMessage item, ViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.resendMessage(new RetryTask(this));
		}
	}
}
