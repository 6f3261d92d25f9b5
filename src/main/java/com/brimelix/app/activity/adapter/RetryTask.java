/*
 * Retries a failed message: it marks the text as sending (imageCount 1) and any attached images as
 * sending (level set to exactly 1, clearing every other bit). It restarts both spinners through
 * the holder and asks the fragment to send the message again.
 */
package com.brimelix.app.activity.adapter;

import com.brimelix.app.R;

class RetryTask implements Runnable {
	final RetryClickListener listener;
	
	RetryTask(RetryClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.item.imageCount = 1;
		listener.holder.sendStateImage.setImageResource(R.drawable.common_img_loading);
		listener.holder.sendStateImage.startAnimation(listener.adapter.loadingAnimation);
		if(listener.item.imageList != null) {
			listener.item.level = 1;
			listener.holder.sendState2Image.setImageResource(R.drawable.common_img_loading);
			listener.holder.sendState2Image.startAnimation(listener.adapter.loadingAnimation);
		}
		if(listener.adapter.listener != null) {
			listener.adapter.listener.sendMessage(listener.item);
		}
	}
}
