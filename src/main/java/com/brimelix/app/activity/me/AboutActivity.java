/*
 * Shows the about screen: the installed version, whether a newer one is known, and rows for media
 * reports, monthly reports, company credentials and an update check. onCreate sets the new-version
 * badge from the cached "isNewVersion" preference. handleUpdate rewrites that preference and the
 * badge after an upgrade-info reply, comparing the server version with currentVersion through
 * compareVersions. Each row's click handling lives in a separate listener object that holds this
 * activity, and seven calls to checkChannel show the distribution channel in a toast.
 */
package com.brimelix.app.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.api.request.UpgradeInfoRequest;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.push.PushManager;
import com.brimelix.app.util.ChannelUtil;
import com.brimelix.app.util.Utils;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.UpdateDialog;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity{
	private TextView versionText;
	private TextView newVersionText;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout aboutBrimelixLayout;
	private RelativeLayout mediaLayout;             /*媒体报道*/
	ImageView ivMouthNew;
	ImageView ivCompanyNew;
	ImageView ivAboutNew;
	ImageView ivMediaNew;
	private View mouthLayout;             /*月度报告*/
	private View companyLayout;             /*企业资质*/
	
	private ImageView newVersionBadge;

	private UpdateDialog updateDialog;
	/**
	 * Replaced in onCreate by the app_versionCode string; handleUpdate compares the server's
	 * appVersion against it.
	 */
	private String currentVersion = "";

	WeakActivityHandler listener = new AboutActivityHandler(this, this);

	/**
	 * Hides the loading dialog first, whatever the outcome. A null request changes nothing
	 * else. A successful reply with an empty appVersion also leaves the badge and text as they
	 * are. A failed reply is treated the same as being up to date.
	 */
	void handleUpdate(UpgradeInfoRequest request) {
		loadingDialog.hide();
		if (request != null) {
			if (request.success) {
				if (!Utils.isEmpty(request.appVersion)) {
					// A version counts as newer only when appVersion is greater than currentVersion,
					// compared numerically segment by segment. An equal version takes the up-to-date branch.
					if (compareVersions(request.appVersion, currentVersion) > 0) {
						newVersionBadge.setVisibility(View.VISIBLE);
						newVersionText.setText("有新版本");
						// Persisting the flag lets onCreate show the badge on later visits without
						// a new check.
						PreferenceCache.putBoolean2("default", "isNewVersion", true);
						// The update dialog gets the release notes, download address and new
						// version before its buttons are shown.
						updateDialog.setUpdateInfo(request.description,
								request.address, false, request.appVersion);
						updateDialog.showButtons();
					} else {
						// Removing the key rather than writing false makes the next onCreate fall
						// back to its default of false.
						PreferenceCache.removePref("default", "isNewVersion");
						newVersionBadge.setVisibility(View.GONE);
						newVersionText.setText("已是最新版本");
						normalDialog.showMessage("当前已是最新版本", false);
						normalDialog.hide();
					}
				}
			} else {
				PreferenceCache.removePref("default", "isNewVersion");
				newVersionBadge.setVisibility(View.GONE);
				newVersionText.setText("已是最新版本");
				normalDialog.showMessage("当前已是最新版本", false);
				normalDialog.hide();
			}
		}
	}

	/**
	 * Returns negative, zero or positive like a comparator. Segments are split on dots and
	 * trimmed, and numeric segments compare as longs, so "1.10" against "1.9" gives 10 > 9 and
	 * returns 1. If either segment of a pair fails to parse, that pair falls back to
	 * String.compareTo: "2a" against "2b" returns -1. That fallback result can be any nonzero int,
	 * and handleUpdate only tests for > 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Looping to the longer length pads the shorter version with "0": "1.2" equals "1.2.0",
		// while "1.2.1" against "1.2" compares 1 with 0 and returns 1.
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			try {
				long na = Long.parseLong(sa);
				long nb = Long.parseLong(sb);
				if (na != nb) {
					return na < nb ? -1 : 1;
				}
			} catch (NumberFormatException e) {
				int c = sa.compareTo(sb);
				if (c != 0) {
					return c;
				}
			}
		}
		// Reached only when every segment pair compared equal.
		return 0;
	}

	private void runStartupTasks() {
		versionText = (TextView) findViewById(R.id.tv_versionCode);
		newVersionText = (TextView) findViewById(R.id.activity_me_about_newversion);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.activity_about_layout_check_update);
		newVersionBadge = (ImageView) findViewById(R.id.iv_isNew);
		ivAboutNew = (ImageView) findViewById(R.id.iv_about_isNew);
		ivMediaNew = (ImageView) findViewById(R.id.iv_media_isNew);
		ivMouthNew = (ImageView) findViewById(R.id.iv_mouth_isNew);
		ivCompanyNew = (ImageView) findViewById(R.id.iv_company_isNew);
		//月度报告、企业证照的new判断
		if (!PreferenceCache.getBoolean2("default",
				PreferenceCache.hiddenDotPrefsName + "mouth", false)) {
			ivMouthNew.setVisibility(View.VISIBLE);
		}
		if (!PreferenceCache.getBoolean2("default",
				PreferenceCache.hiddenDotPrefsName + "company", false)) {
			ivCompanyNew.setVisibility(View.VISIBLE);
		}
		aboutBrimelixLayout = (RelativeLayout) findViewById(R.id.activity_about_layout_about_brimelix);
		mediaLayout = (RelativeLayout) findViewById(R.id.activity_about_layout_media);
		// Each row gets its own listener object built with this activity.
		checkUpdateLayout.setOnClickListener(new AboutRequestClickListener(this));
		aboutBrimelixLayout.setOnClickListener(new AboutUsClickListener(this));
		mediaLayout.setOnClickListener(new AboutMediaClickListener(this));
		
		
		
		mouthLayout = findViewById(R.id.activity_about_layout_mouth);
		companyLayout = findViewById(R.id.activity_about_layout_company);
		mouthLayout.setOnClickListener(new AboutMonthReportClickListener(this));
		companyLayout.setOnClickListener(new AboutCompanyAptitudeClickListener(this));
	}

	private int clickCount=0;
	/**
	 * Every seventh call shows the channel from ChannelUtil in a long toast and resets the count,
	 * so the next toast needs seven more calls.
	 */
	public void checkChannel(View view){
		clickCount++;
		if(clickCount>=7){
			Toast.makeText(this, "当前渠道号-->"+ ChannelUtil.getChannel(), Toast.LENGTH_LONG).show();
			clickCount=0;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_me_about);

		TopBarController topBarController = new TopBarController(this);
		topBarController.setTextsAndVisibility("", "关于我们", "",
				TopBarVisibility.ShowLeft);

		topBarController.setBackClickListener(new AboutFinishListener(this));

		runStartupTasks();

		PushManager.init();

		clickCount=0;
		
		currentVersion = getString(R.string.app_versionCode);
		versionText.setText("当前版本" + currentVersion);
		// Created once per activity instance and released in onDestroy.
		updateDialog = PromptDialog.newDialogBuilder(this);
		// Restores the badge from the flag that handleUpdate last stored, with no network call.
		if (PreferenceCache.getBoolean2("default",
				"isNewVersion", false)) {
			newVersionBadge.setVisibility(View.VISIBLE);
			newVersionText.setText("有新版本");
		} else {
			newVersionBadge.setVisibility(View.GONE);
			newVersionText.setText("已是最新版本");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The null check covers destruction before onCreate reached the dialog creation.
		if (updateDialog != null) {
			updateDialog.release();
		}
		super.onDestroy();
	}

}
