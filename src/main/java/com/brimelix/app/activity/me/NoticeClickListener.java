package com.brimelix.app.activity.me;

import android.content.Intent;
import android.view.View;

import com.brimelix.app.model.GrowthInfo;

/**
 * The mission page's notice: a task's reward (type 2) opens the experience-money page; any other
 * notice is closed.
 */
class NoticeClickListener implements View.OnClickListener {
	private final UserPersonalInformationActivity activity;
	private final GrowthInfo growthInfo;

	NoticeClickListener(UserPersonalInformationActivity activity, GrowthInfo growthInfo) {
		this.activity = activity;
		this.growthInfo = growthInfo;
	}

	@Override
	public void onClick(View v) {
		if (growthInfo.type == 2) {
			activity.startActivity(new Intent(activity, WhatExperienceActivity.class));
		} else {
			activity.noticeLayout.setVisibility(View.GONE);
		}
	}
}
