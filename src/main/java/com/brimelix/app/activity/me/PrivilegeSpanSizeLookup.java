package com.brimelix.app.activity.me;

import android.support.v7.widget.GridLayoutManager;

/** The privilege grid: the top level's privilege takes a whole row, the others one of three columns. */
class PrivilegeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	private final UserPersonalInformationActivity activity;

	PrivilegeSpanSizeLookup(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getSpanSize(int position) {
		return activity.privilegeAdapter.isTopLevel(position) ? 3 : 1;
	}
}
