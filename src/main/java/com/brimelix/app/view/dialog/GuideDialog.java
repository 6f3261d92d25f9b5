/*
 * Each setter goes through bind, which shows a button only when it has a listener. Setting any
 * other button hides the single button unless a caller has claimed it. The constructor's default
 * makes the single button close the guide until it is replaced.
 */
package com.brimelix.app.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brimelix.app.R;

/**
 * 指纹引导弹层: 指纹/密码选项, 开启/取消, 或单个"我知道了"按钮; 设置了监听的按钮才显示 (没有设置时只有"我知道了", 点击关闭)
 */
public class GuideDialog extends Dialog {
	/**
	 * This is set only by setButtonListener; it stops bind from hiding the single button once a
	 * caller wants it.
	 */
	private boolean singleSet = false;

	public GuideDialog(Activity activity) {
		super(activity);
		setContentView(R.layout.dialog_guide_layout);
		// Until a caller sets its own buttons, "我知道了" closes the guide.
		bind(R.id.guide_btn_single, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void bind(int buttonId, View.OnClickListener listener) {
		View button = findViewById(buttonId);
		button.setOnClickListener(listener);
		// Passing null both clears the button's listener and hides it.
		button.setVisibility(listener != null ? View.VISIBLE : View.GONE);
		// For example, setOnConfirmListener(x) alone hides the single button, but after
		// setButtonListener the single button stays shown alongside the others.
		if (buttonId != R.id.guide_btn_single && !singleSet)
			findViewById(R.id.guide_btn_single).setVisibility(View.GONE);
	}

	public void setFingerprintListener(View.OnClickListener listener) {
		bind(R.id.guide_btn_fingerprint, listener);
	}

	public void setPasswordListener(View.OnClickListener listener) {
		bind(R.id.guide_btn_password, listener);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		bind(R.id.guide_btn_confirm, listener);
	}

	public void setOnCancelListener(View.OnClickListener listener) {
		bind(R.id.guide_btn_cancel, listener);
	}

	public void setButtonListener(View.OnClickListener listener) {
		singleSet = true;
		bind(R.id.guide_btn_single, listener);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		// Same as setButtonListener; it also marks the single button as set.
		setButtonListener(listener);
	}

	/**
	 * 关闭并放开所有按钮的监听
	 */
	public void destroy() {
		dismiss();
		// All five buttons lose their listeners, but their visibility is left as it was.
		for (int id : new int[]{R.id.guide_btn_fingerprint, R.id.guide_btn_password, R.id.guide_btn_confirm, R.id.guide_btn_cancel, R.id.guide_btn_single})
			findViewById(id).setOnClickListener(null);
	}
}
