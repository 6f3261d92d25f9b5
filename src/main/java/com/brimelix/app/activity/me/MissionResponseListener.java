package com.brimelix.app.activity.me;

import com.brimelix.app.activity.adapter.MissionAdapter;
import com.brimelix.app.model.MissionItem;

import java.util.HashMap;

/**
 * A tapped mission: a reward ready to take (type 2) is taken (Growth/ReceiveTaskReward); a task
 * still to do opens its page, and the mission stays pending until the user comes back for it.
 */
class MissionResponseListener implements MissionAdapter.Listener {
	private final UserPersonalInformationActivity activity;

	MissionResponseListener(UserPersonalInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMissionClick(MissionItem mission) {
		if (mission.type == 2) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("TaskId", String.valueOf(mission.id));
			activity.progressHelper.show();
			activity.growthTask.execute(params);
		} else if (mission.url.length() > 0) {
			MissionAdapter.missionPending = true;
			activity.gotoActivityMiscWeb(mission.url, mission.title);
		}
	}
}
