package com.brimelix.app.activity.main;

import android.os.Message;

import com.brimelix.app.activity.WeakActivityHandler;

/**
 * The result screen's handler: any message shows the result held again.
 */
class ResultPresenterImpl extends WeakActivityHandler {
	final RedPackageGameResultActivity owner;

	ResultPresenterImpl(RedPackageGameResultActivity activity, RedPackageGameResultActivity owner) {
		super(activity);
		this.owner = owner;
	}

	@Override
	public void onMessage(Message msg) {
		owner.bindResult();
	}
}
