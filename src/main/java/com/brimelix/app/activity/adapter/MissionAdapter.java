package com.brimelix.app.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.model.MissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The growth page's missions: title, reward and what a tap does ("领取" for a reward ready to take,
 * "去完成" for a task still to do). A tapped row goes to the listener.
 */
public class MissionAdapter extends BaseAdapter {
	/** A mission's page was opened from the list; the screens it leads to offer the way back to the reward. */
	public static boolean missionPending = false;

	public interface Listener {
		void onMissionClick(MissionItem mission);
	}

	private final Context context;
	private final List<MissionItem> missions = new ArrayList<MissionItem>();
	private Listener listener;
	private ListView listView;

	public MissionAdapter(Context context, List<MissionItem> missions) {
		this.context = context;
		setData(missions);
	}

	public void setData(List<MissionItem> data) {
		missions.clear();
		if (data != null)
			missions.addAll(data);
		notifyDataSetChanged();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** Rows of this list tapped go to the listener. */
	public void bindListView(ListView view) {
		listView = view;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				if (listener != null && position < missions.size())
					listener.onMissionClick(missions.get(position));
			}
		});
	}

	public void release() {
		listener = null;
		if (listView != null)
			listView.setOnItemClickListener(null);
		missions.clear();
	}

	@Override
	public int getCount() {
		return missions.size();
	}

	@Override
	public MissionItem getItem(int position) {
		return missions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.adapter_mission_item, parent, false);
		MissionItem mission = missions.get(position);
		((TextView) row.findViewById(R.id.fast_find_id_1)).setText(mission.title);
		((TextView) row.findViewById(R.id.fast_find_id_2)).setText(mission.reward);
		((TextView) row.findViewById(R.id.fast_find_id_3)).setText(mission.type == 2 ? "领取" : "去完成");
		return row;
	}
}
