/*
 * Forwards a click on the empty list's button to onEmptyButtonLit, which subclasses implement.
 */
package com.brimelix.app.activity.purse;

import android.view.View;

/**
 * The empty list's button (retry).
 */
abstract class EmptyViewListener implements View.OnClickListener {

	public abstract void onEmptyButtonLit(View v);

	@Override
	public void onClick(View v) {
		onEmptyButtonLit(v);
	}
}
