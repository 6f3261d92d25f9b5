/*
 * Makes the photo selection panel of the real-name upload screen visible; this listener never
 * hides it.
 */
package com.brimelix.app.activity.me;

import android.view.View;

/**
 * 显示选择照片面板监听
 * 
 *
 */
class ShowPanelClickListener implements View.OnClickListener {

	private final RealNameUploadActivity activity;

	ShowPanelClickListener(RealNameUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectPhotoLayout.setVisibility(View.VISIBLE);
	}

}
