/*
 * Click handler that calls pickImage on the owner of the AddImageAdapter it was built with.
 */
package com.brimelix.app.activity.detail;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	final AddImageAdapter owner;

	ActionClickListener(AddImageAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.owner.pickImage();
	}
}
