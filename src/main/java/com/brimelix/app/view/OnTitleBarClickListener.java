package com.brimelix.app.view;

import android.view.View;

/**
 * The top bar's clicks as other versions' screens take them: the back button and the title
 * (TopBarController.setOnTitleBarClickListener); the right button keeps its own listener.
 */
public interface OnTitleBarClickListener {
	void onClickLeftButton(View v);

	void onClickMiddleButton(View v);

	void onClickRightButton(View v);
}
