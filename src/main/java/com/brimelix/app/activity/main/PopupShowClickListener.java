/*
 * Click handler that hides the soft keyboard, then shows the activity's action popup at the bottom
 * centre of the layout_Global view; it reaches the activity through TixianUiHandler.
 */
package com.brimelix.app.activity.main;

import android.view.Gravity;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.util.KeyboardUtil;

class PopupShowClickListener implements View.OnClickListener {
	final TixianUiHandler handler;
	PopupShowClickListener(final TixianUiHandler handler) {
		this.handler = handler;
	}
	@Override
	public void onClick(View v) {
		KeyboardUtil.hideKeyboard(handler.activity);
		handler.activity.actionDialog.showAtLocation((View) handler.activity.findViewById(R.id.layout_Global), 
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);		
	}
}
