/*
 * For pack and creditor projects, swaps the details frame for the sub-project list fragment or the
 * creditor material fragment. It passes the top bar's background and the project id, and slides
 * the fragment in with a back-stack entry. Other project subtypes, or a null project, do nothing.
 */
package com.brimelix.app.activity.invest;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimelix.app.R;
import com.brimelix.app.model.ProjectType;

class SubProjectClickListener implements OnClickListener {

	final InvestDetailsActivity activity;

	SubProjectClickListener(InvestDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.project != null) {
			if (activity.project.projectSubType == ProjectType.PackProject) {
				activity.showToast("multiProject_subProjectlistClick");
				Bundle bundle = new Bundle();
				bundle.putInt("topColorResId", activity.topBarController.getBackgroundRes());
				bundle.putString("projectId", activity.project.getProjectId() + "");
				activity.detailFragment5.setProject(activity.project);
				activity.detailFragment5.setArguments(bundle);
				// addToBackStack means Back pops this fragment, playing the last pair of
				// animations given, fade-in and slide-out.
				activity.fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in,
								R.anim.translate_out_from_right)
						.replace(R.id.activity_invest_details_frame, activity.detailFragment5)
						.addToBackStack("fragmentSubProjectList").commit();
			} else if (activity.project.projectSubType == ProjectType.CreditorProject) {
				activity.showToast("multiProject_creditorMaterial");
				Bundle bundle = new Bundle();
				bundle.putInt("topColorResId", activity.topBarController.getBackgroundRes());
				// Unlike the pack branch, this id comes from the activity's projectId field, not
				// from the project object.
				bundle.putString("projectId", activity.projectId);
				activity.detailFragment3.setProject(activity.project);
				activity.detailFragment3.setArguments(bundle);
				activity.fragmentManager
						.beginTransaction()
						.setCustomAnimations(R.anim.translate_in_from_right, R.anim.fade_out, R.anim.fade_in,
								R.anim.translate_out_from_right)
						.replace(R.id.activity_invest_details_frame, activity.detailFragment3)
						.addToBackStack("fragmentImagePreview").commit();
			}
		}
	}
}
