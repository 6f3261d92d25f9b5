/*
 * Swaps an input's left icon when focus changes, using drawables stored earlier as view tags; a
 * missing tag gives null and clears the icon.
 */
package com.brimelix.app.activity.main;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.brimelix.app.R;

/**
 * 焦点变化时换输入框左侧图标: tag_id_2 为获得焦点时的图标, tag_id_1 为普通图标
 */
final class ForgetPwdFocusIcon {

	private ForgetPwdFocusIcon() {
	}

	static void update(EditText input, boolean hasFocus) {
		Drawable icon = (Drawable) input.getTag(hasFocus ? R.id.tag_id_2 : R.id.tag_id_1);
		input.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	}
}
