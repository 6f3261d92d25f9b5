package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.R;

/**
 * The birthday pages' buttons: skip goes to the gift, share sends the wishes, and on the
 * experience-money page the money can be looked at.
 */
class GiftClickListener implements View.OnClickListener {
	final BirthdayGiftActivity activity;

	GiftClickListener(BirthdayGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_skip:
				activity.slideOut();
				break;
			case R.id.fast_find_id_3:
				activity.shareBirthday();
				break;
			case R.id.tv_view_money:
				activity.startActivity(new Intent(activity, ZijinGuanliActivity.class));
				activity.finish();
				break;
			default:
				break;
		}
	}
}
