/*
 * Wraps a layout with two option buttons and a cancel button. No button has a default action, so
 * even cancel does nothing until the caller sets a listener that dismisses the sheet.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.brimelix.app.R;

/**
 * 底部选项弹层: 两个选项和取消
 */
public class DeviceActionSheet extends Dialog {
	private final Button firstItem;
	private final Button secondItem;
	private final Button cancelItem;

	public DeviceActionSheet(Activity activity) {
		super(activity);
		setContentView(R.layout.dialog_action_sheet_layout);
		firstItem = (Button) findViewById(R.id.action_sheet_first);
		secondItem = (Button) findViewById(R.id.action_sheet_second);
		cancelItem = (Button) findViewById(R.id.action_sheet_cancel);
	}

	/**
	 * This changes only the labels; listeners are set separately.
	 */
	public void setItems(String first, String second) {
		firstItem.setText(first);
		secondItem.setText(second);
	}

	public void setOnFirstItemClickListener(View.OnClickListener listener) {
		firstItem.setOnClickListener(listener);
	}

	public void setOnSecondItemClickListener(View.OnClickListener listener) {
		secondItem.setOnClickListener(listener);
	}

	public void setOnCancelClickListener(View.OnClickListener listener) {
		cancelItem.setOnClickListener(listener);
	}

	/**
	 * 关闭并放开选项的监听
	 */
	public void destroy() {
		// Clearing the listeners after dismissing means the sheet no longer refers to the caller's
		// handlers.
		dismiss();
		firstItem.setOnClickListener(null);
		secondItem.setOnClickListener(null);
		cancelItem.setOnClickListener(null);
	}
}
