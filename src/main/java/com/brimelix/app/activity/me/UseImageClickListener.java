package com.brimelix.app.activity.me;

import android.view.View;

/**
 * Keeps the doodled screenshot as the feedback picture and closes the editor.
 */
class UseImageClickListener implements View.OnClickListener {
	final ShakeFeedbackActivity owner;

	UseImageClickListener(ShakeFeedbackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.doodleView.saveDoodleImage(owner.uniqueFileName);
		owner.prepareImagePaths(owner.doodleView.getSaveDoodleImagePath());
		owner.editLayout.setVisibility(View.GONE);
		owner.zoomAnimator.reverse();
	}
}
