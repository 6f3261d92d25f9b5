/*
 * Runs the device rename when the keyboard's action key is pressed in the name field, and always
 * consumes the action.
 */
package com.brimelix.app.activity.me;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 重命名栏的完成键: 提交新名称
 */
class DeviceNameActionListener implements TextView.OnEditorActionListener {

	private final DeviceManagementActivity activity;

	DeviceNameActionListener(DeviceManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A null event comes from a soft-keyboard action; with a hardware key only the down press
		// renames, so the up press does not rename twice.
		if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
			return true;
		}
		activity.renameDevice();
		return true;
	}
}
