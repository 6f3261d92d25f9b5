/*
 * Shows three reminder switches for the current user, matched to the income, new-bid and rob-bid
 * categories by the title strings "收益提醒", "新标提醒" and "抢标提醒". onCreate draws them from per-user
 * booleans in PreferenceCache, and from a cached server switch list when one is stored. onStart
 * requests the list again through RemindSwitchListRequest. loadRemindSettings writes a fetched
 * list into the fields, images and preferences, and applyToggle does the same for one switch
 * change held in toggledId and toggledValue. Each path keys its preference entries by the user id,
 * so currentUser must be set before either method runs.
 */
package com.brimelix.app.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.RemindSwitchListRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.SwitchItem;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgRemindActivity extends BaseActivity {
	private RelativeLayout incomeLayout;
	private RelativeLayout newBidLayout;
	private RelativeLayout robBidLayout;

	private TextView incomeText;
	private TextView newBidText;
	private TextView robBidText;
	private TextView robBidHintText;

	ImageView incomeSwitch;
	ImageView newBidSwitch;
	ImageView robBidSwitch;

	private UserInfo currentUser;

	// true开启，false关闭
	boolean incomeRemind = false;
	boolean newBidRemind = false;
	boolean robBidRemind = false;

	/**
	 * Pending switch change: toggledId is the server switch id, and -1 means nothing is pending;
	 * toggledValue is the new on/off state.
	 */
	int toggledId = -1;
	boolean toggledValue = false;

	/**
	 * Server switch ids for the three categories, learned from remindList; each stays -1 until a
	 * list item with the matching title has been seen.
	 */
	int incomeId = -1;
	int newBidId = -1;
	int robBidId = -1;

	/**
	 * Raw list of SwitchItem, null until the cached JSON parses into a Data array.
	 */
	List remindList = null;

	WeakActivityHandler callback = new MsgRemindHandler(this, this);

	/**
	 * A single listener instance serves all three switch images.
	 */
	View.OnClickListener switchClickListener = new RemindSwitchClickListener(
			this);

	/**
	 * Binds the views and attaches the shared listener to the three switch images; it must run
	 * after setContentView, which creates them.
	 */
	private void runStartupTasks() {
		incomeLayout = (RelativeLayout) findViewById(R.id.rl_income_layout);
		newBidLayout = (RelativeLayout) findViewById(R.id.rl_newbid_layout);
		robBidLayout = (RelativeLayout) findViewById(R.id.rl_robbid_layout);

		incomeText = (TextView) findViewById(R.id.tv_remind_income);
		newBidText = (TextView) findViewById(R.id.tv_remind_newbid);
		robBidText = (TextView) findViewById(R.id.tv_remind_robbid);
		robBidHintText = (TextView) findViewById(R.id.tv_remind_robbid_hint);

		incomeSwitch = (ImageView) findViewById(R.id.iv_remind_income_isopen);
		newBidSwitch = (ImageView) findViewById(R.id.iv_remind_newbid_isopen);
		robBidSwitch = (ImageView) findViewById(R.id.iv_remind_robbid_isopen);

		incomeSwitch.setOnClickListener(switchClickListener);
		newBidSwitch.setOnClickListener(switchClickListener);
		robBidSwitch.setOnClickListener(switchClickListener);
	}

	/**
	 * Takes only ids from remindList and stores each as its switch's tag and in the id field; the
	 * on/off images come from the remind booleans already loaded from preferences, not from the
	 * list's enabled flags.
	 */
	private void dismissDialogs() {
		if (remindList != null) {
			for (int i = 0; i < remindList.size(); i++) {
				if ("收益提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					incomeSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					incomeId = ((SwitchItem) remindList.get(i)).getSwitchId();
					incomeSwitch
							.setImageResource(incomeRemind ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
				}
				if ("新标提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					newBidSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					newBidId = ((SwitchItem) remindList.get(i)).getSwitchId();
					newBidSwitch
							.setImageResource(newBidRemind ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
				}
				if ("抢标提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					robBidSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					robBidId = ((SwitchItem) remindList.get(i)).getSwitchId();
					robBidSwitch
							.setImageResource(robBidRemind ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
				}
			}
		}
	}

	/**
	 * Unlike the method above, takes the enabled state from each list item, then updates the
	 * field, the image and the stored preference, so a fetched list overrides local values. Items
	 * with other titles are ignored, and with duplicate titles the last one wins.
	 */
	final void loadRemindSettings() {
		if (remindList != null) {
			for (int i = 0; i < remindList.size(); i++) {
				if ("收益提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					incomeSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					incomeId = ((SwitchItem) remindList.get(i)).getSwitchId();
					incomeRemind = ((SwitchItem) remindList.get(i)).getEnabled();
					incomeSwitch
							.setImageResource(((SwitchItem) remindList.get(i)).getEnabled() ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
					// Key is "remindIncome" plus the user id, the same key that onCreate and
					// applyToggle use, so all three stay in step.
					PreferenceCache.putBoolean2("cache_name",
							"remindIncome" + currentUser.getUserId(),
							incomeRemind);
				}
				if ("新标提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					newBidSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					newBidId = ((SwitchItem) remindList.get(i)).getSwitchId();
					newBidRemind = ((SwitchItem) remindList.get(i)).getEnabled();
					newBidSwitch
							.setImageResource(((SwitchItem) remindList.get(i)).getEnabled() ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
					PreferenceCache.putBoolean2("cache_name",
							"remindNewBid" + currentUser.getUserId(),
							newBidRemind);
				}
				if ("抢标提醒".equals(((SwitchItem) remindList.get(i))
						.getTitle())) {
					robBidSwitch
							.setTag(Integer.valueOf(((SwitchItem) remindList.get(i)).getSwitchId()));
					robBidId = ((SwitchItem) remindList.get(i)).getSwitchId();
					robBidRemind = ((SwitchItem) remindList.get(i)).getEnabled();
					robBidSwitch
							.setImageResource(((SwitchItem) remindList.get(i)).getEnabled() ? R.drawable.common_btn_on
									: R.drawable.common_btn_off);
					PreferenceCache.putBoolean2("cache_name",
							"remindRobBid" + currentUser.getUserId(),
							robBidRemind);
				}
			}
		}
	}

	/**
	 * The three ifs are separate, so a toggled id that equals several category ids updates each of
	 * them. An id matching none changes nothing, and the -1 guard keeps unassigned ids from
	 * matching.
	 */
	final void applyToggle() {
		if (toggledId != -1) {
			if (toggledId == incomeId) {
				incomeRemind = toggledValue;
				incomeSwitch
						.setImageResource(incomeRemind ? R.drawable.common_btn_on
								: R.drawable.common_btn_off);
				PreferenceCache.putBoolean2("cache_name",
						"remindIncome" + currentUser.getUserId(), incomeRemind);
			}
			if (toggledId == newBidId) {
				newBidRemind = toggledValue;
				newBidSwitch
						.setImageResource(newBidRemind ? R.drawable.common_btn_on
								: R.drawable.common_btn_off);
				PreferenceCache.putBoolean2("cache_name",
						"remindNewBid" + currentUser.getUserId(), newBidRemind);
			}
			if (toggledId == robBidId) {
				robBidRemind = toggledValue;
				robBidSwitch
						.setImageResource(robBidRemind ? R.drawable.common_btn_on
								: R.drawable.common_btn_off);
				PreferenceCache.putBoolean2("cache_name",
						"remindRobBid" + currentUser.getUserId(), robBidRemind);
			}
		}
	}

	/**
	 * Rebuilds remindList from the per-user cached JSON, and assigns the field as well as
	 * returning it. An empty cache, a missing Data array or a parse exception leaves the field as
	 * it was; non-object array entries are skipped.
	 */
	private List loadRemindList() {
		// The user is read from BrimelixApplication directly rather than from currentUser, and the
		// default "" means nothing is cached.
		String ss = PreferenceCache.getString2("cache_name","remindList"+BrimelixApplication.getUserInfo().getUserId(),"");
		try {
			if (!Utils.isEmpty(ss)) {
				JSONObject root = new JSONObject(ss);
				if (root != null) {
					JSONArray rmdl = root.optJSONArray("Data");
					if (rmdl != null) {
						// A fresh list is made only once a Data array is present; an empty array
						// gives an empty, non-null list.
						remindList = new ArrayList();
						for (int i = 0; i < rmdl.length(); i++) {
							JSONObject rmd = rmdl.optJSONObject(i);
							if (rmd != null)
								remindList.add(new SwitchItem(rmd));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remindList;
	}

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_homepage_msg_remind);
		runStartupTasks();
		TopBarController tc = new TopBarController(this);
		tc.setTextsAndVisibility("", "消息提醒", "", TopBarVisibility.ShowLeft);
		tc.setBackClickListener(new BackClickListener(this));

		// Must precede the preference reads below, because every key ends with this user's id.
		currentUser = BrimelixApplication.getUserInfo();
		boolean defaultRobBid = false;
		// Marker recording whether the rob-bid default has already been applied for this user.
		boolean default1 = PreferenceCache.getBoolean2("cache_name", "remindRobBidDefault"+currentUser.getUserId(), false);
		// 首次有资产时默认开启抢标提醒
		if (currentUser.asset.available > 0 && !default1) {
			// Applies once: when available assets are above zero and no marker exists, both the
			// marker and the rob-bid setting are stored as true. For example, a first visit with
			// available = 50 writes both, and later visits skip this block while keeping whatever
			// value is stored.
			PreferenceCache.putBoolean2("cache_name", "remindRobBidDefault"+currentUser.getUserId(), true);
			PreferenceCache.putBoolean2("cache_name", "remindRobBid"+currentUser.getUserId(), true);
			defaultRobBid = true;
		}
		// With nothing stored, income and new-bid reminders default to on, and rob-bid defaults to
		// the value chosen above.
		incomeRemind = PreferenceCache.getBoolean2("cache_name", "remindIncome"+currentUser.getUserId(), true);
		newBidRemind = PreferenceCache.getBoolean2("cache_name", "remindNewBid"+currentUser.getUserId(), true);
		robBidRemind = PreferenceCache.getBoolean2("cache_name", "remindRobBid"+currentUser.getUserId(), defaultRobBid);

		remindList = loadRemindList();
		// With a cached list, ids and tags are assigned as well as images; without one the ids
		// stay -1 and only the images are drawn.
		if (remindList != null) {
			dismissDialogs();
		}else{
			incomeSwitch
					.setImageResource(incomeRemind ? R.drawable.common_btn_on
							: R.drawable.common_btn_off);
			newBidSwitch
					.setImageResource(newBidRemind ? R.drawable.common_btn_on
							: R.drawable.common_btn_off);
			robBidSwitch
					.setImageResource(robBidRemind ? R.drawable.common_btn_on
							: R.drawable.common_btn_off);
		}

	}

	@Override
	protected void onStart() {
		// Runs on every start, so the settings are fetched again each time the screen returns to
		// the foreground; the request is sent with null parameters.
		new RemindSwitchListRequest(callback, new MsgRemindResponseHandler(this)).sendRequest(null);
		super.onStart();
	}
}
