/*
 * Opens the image preview at the picture whose Integer index is stored under tag_id_1 on the
 * clicked view. The ImageBrowser is created once and kept in the activity's loadingView, so later
 * listeners reuse it with the items given to the first.
 */
package com.brimelix.app.activity.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.view.ImageBrowser;

import java.util.List;

class ShowListClickListener implements OnClickListener {

	final InvestDetailsActivity activity;
	final List items;

	ShowListClickListener(InvestDetailsActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(View view) {
		if (activity.loadingView == null) {
			activity.loadingView = ImageBrowser.create(activity.currentActivity, activity.imagePreviewLayout,
					items);
		}
		activity.imagePreviewLayout.startAnimation(activity.slideInAnimation);
		activity.imagePreviewLayout.setVisibility(View.VISIBLE);
		activity.loadingView.showPage((Integer) view.getTag(R.id.tag_id_1));
	}

}
