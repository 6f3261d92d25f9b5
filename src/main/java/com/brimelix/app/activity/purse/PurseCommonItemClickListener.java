/*
 * Toggles question rows so that at most one is open. Opening a row turns its fast_find_id_2 view
 * with the expand animation and shows fast_find_id_3. Closing a row turns it back and hides
 * fast_find_id_3 with GONE.
 */
package com.brimelix.app.activity.purse;

import android.view.View;
import android.view.ViewGroup;

import com.brimelix.app.R;

class PurseCommonItemClickListener implements View.OnClickListener {

	final PurseCommonActivity activity;

	PurseCommonItemClickListener(PurseCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The parent of the clicked view is taken as the row and compared with expandedItem by
		// identity.
		ViewGroup container = (ViewGroup) v.getParent();

		// Any open row is closed first, even the clicked one. Tapping A then B closes A and opens
		// B, and tapping B again closes it and leaves expandedItem null.
		if(activity.expandedItem != null) {
			View child = activity.expandedItem.findViewById(R.id.fast_find_id_2);
			child.startAnimation(activity.collapseAnimation);
			child = activity.expandedItem.findViewById(R.id.fast_find_id_3);
			child.setVisibility(View.GONE);
		}

		if(container == activity.expandedItem) {
			// collapse this item
			activity.expandedItem = null;
		} else {
			// Joining with an empty string turns a missing content description into the text null
			// instead of throwing.
			activity.showToast(v.getContentDescription() + "");
			// expand this item
			View child = container.findViewById(R.id.fast_find_id_2);
			child.startAnimation(activity.expandAnimation);
			child = container.findViewById(R.id.fast_find_id_3);
			child.setVisibility(View.VISIBLE);
			activity.expandedItem = container;
		}
	}

}
