/*
 * Retries a failed image upload: it sets the sending state in the message's level and restarts the
 * spinners on the holder's icons. Then it resends the whole message through sendMessage when the
 * text is still unconfirmed (imageCount nonzero), or only the images through sendImages.
 */
package com.brimelix.app.activity.adapter;

import com.brimelix.app.R;

class ImageRetryTask implements Runnable {
	final ImageRetryClickListener listener;
	
	ImageRetryTask(ImageRetryClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Keeps bit 4 and replaces the failed state with sending; e.g. level 6 becomes 5 and level
		// 2 becomes 1.
		if((listener.item.level & 4) == 4) {
			listener.item.level = 5;
		} else {
			listener.item.level = 1;
		}
		listener.holder.sendState2Image.setImageResource(R.drawable.common_img_loading);
		listener.holder.sendState2Image.startAnimation(listener.adapter.loadingAnimation);
		if(listener.adapter.listener != null) {
			if(listener.item.imageCount != 0) {
				listener.item.imageCount = 1;
				listener.holder.sendStateImage.setImageResource(R.drawable.common_img_loading);
				listener.holder.sendStateImage.startAnimation(listener.adapter.loadingAnimation);
				if(listener.item.imageList != null) {
					if((listener.item.level & 4) == 4) {
						listener.item.level = 5;
					} else {
						listener.item.level = 1;
					}
					listener.holder.sendState2Image.setImageResource(R.drawable.common_img_loading);
					listener.holder.sendState2Image.startAnimation(listener.adapter.loadingAnimation);
				}
				if(listener.adapter.listener != null) {
					listener.adapter.listener.sendMessage(listener.item);
				}
			} else {
				listener.adapter.listener.sendImages(listener.item);
			}
		}
	}
}
