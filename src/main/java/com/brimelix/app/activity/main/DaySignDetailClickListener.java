package com.brimelix.app.activity.main;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.util.IntentRouter;

/**
 * Opens the sign-in's detail page (a brimelix:// link in the app, any other in the web screen).
 */
class DaySignDetailClickListener implements View.OnClickListener {
	final DaySignActivity owner;

	DaySignDetailClickListener(DaySignActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = IntentRouter.toIntent(owner.signEntity.detailUrl);
		if (intent != null)
			owner.startActivity(intent);
	}
}
