package com.brimelix.app.view.dialog;

import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * When the changelog text changes, the lower shadow shows only while the text is taller than its
 * box (more to scroll to), and the upper one only while it is scrolled down.
 */
class ContentTextWatcher implements TextWatcher {

	final UpdateDialog updateDialog;

	ContentTextWatcher(UpdateDialog dialog) {
		this.updateDialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		TextView text = updateDialog.contentText;
		Layout layout = text.getLayout();
		int boxHeight = text.getHeight() - text.getPaddingTop() - text.getPaddingBottom();
		boolean more = layout != null && layout.getHeight() - text.getScrollY() > boxHeight;
		updateDialog.scrollShadowDown.setVisibility(more ? View.VISIBLE : View.GONE);
		updateDialog.scrollShadowUp.setVisibility(text.getScrollY() > 0 ? View.VISIBLE : View.GONE);
	}
}
