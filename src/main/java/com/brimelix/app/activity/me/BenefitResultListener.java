package com.brimelix.app.activity.me;

import android.view.View;

import com.brimelix.app.api.ResponseHandler;
import com.brimelix.app.api.request.BenefitTask;
import com.brimelix.app.view.dialog.BenefitDialog;

import java.util.HashMap;

/**
 * A level's privilege (Growth/GetBenefit) is shown in the benefit dialog, whose button takes its
 * gift (Growth/ReceiveBenefit) when it can be taken; a failure shows the server's message.
 */
class BenefitResultListener extends ResponseHandler<BenefitTask> {
	private final UserPersonalInformationActivity activity;

	BenefitResultListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(final BenefitTask task) {
		activity.progressHelper.hide();
		if (task.success && task.result != null) {
			if (activity.benefitDialog == null)
				activity.benefitDialog = new BenefitDialog(activity);
			activity.benefitDialog.show(task.result, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.benefitDialog.dismiss();
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("Grade", String.valueOf(task.result.grade));
					activity.progressHelper.show();
					activity.claimTask.execute(params);
				}
			});
		} else {
			activity.toastHelper.setText(task.message);
			activity.toastHelper.show();
		}
	}
}
