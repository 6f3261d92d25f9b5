/*
 * The dialog's content comes from a layout. Both buttons go to the caller's one listener, which
 * reads getCode when it handles the confirm button.
 */
package com.brimelix.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.brimelix.app.R;

/**
 * 验证码输入框: 获取验证码(R.id.btn_get_code)和确定(R.id.dialog_btn_confirm)两个按钮都交给同一个监听, 由 v.getId() 区分
 */
public class CodeInputDialog extends Dialog {
	private EditText codeEdit;

	public CodeInputDialog(Context context, View.OnClickListener listener) {
		super(context);
		setContentView(R.layout.dialog_code_input_layout);
		// This field is the only view kept, since getCode is the only later access.
		codeEdit = (EditText) findViewById(R.id.dialog_edit_code);
		findViewById(R.id.btn_get_code).setOnClickListener(listener);
		findViewById(R.id.dialog_btn_confirm).setOnClickListener(listener);
	}

	/**
	 * 输入的验证码(去掉首尾空格)
	 */
	public String getCode() {
		return codeEdit.getText().toString().trim();
	}
}
