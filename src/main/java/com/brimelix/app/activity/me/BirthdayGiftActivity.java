/*
 * Runs a birthday greeting screen: a front page with a looping candle animation, a page showing
 * the experience amount, and a gift page that is built in code from the intent's Type and slid in
 * from the right. onCreate reads the intent extras, builds and binds the views, starts microphone
 * level monitoring with a VoiceCallback, and posts an automatic skip six seconds later. If
 * record-audio permission is missing, a prompt dialog is shown. The micEnabled flag decides
 * whether onResume restarts monitoring, and onPause always stops it. Sharing sends the activity id
 * through BirthdayShareRequest, and ShareCallback handles the result.
 */
package com.brimelix.app.activity.me;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.model.ShareInfo;
import com.brimelix.app.api.request.BirthdayShareRequest;
import com.brimelix.app.util.AudioLevelMonitor;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.PermissionUtils;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.TopBarController;
import com.brimelix.app.view.TopBarVisibility;
import com.brimelix.app.view.AnimationHelper;
import com.brimelix.app.view.dialog.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public class BirthdayGiftActivity extends BaseActivity {
	TopBarController titleBar;
	View frontPage;
	View expPage;
	ImageView candleImage;
	RelativeLayout rootLayout;
	View giftView;
	AnimationHelper animationHelper;
	PromptDialog permissionDialog;
	/**
	 * Chooses which gift page buildGiftPage lays out; readIntent keeps it in the range 1 to 6.
	 */
	private int giftType;
	private String expAmount;
	private String activityId;
	/**
	 * Makes extinguishCandle swap in the extinguish animation only on its first call, even if it
	 * is triggered again.
	 */
	private boolean candleExtinguished;
	/**
	 * Whether monitoring should be running when the activity resumes; it is cleared when
	 * permission is missing and when the candle goes out or the page slides.
	 */
	private boolean micEnabled;
	ShareInfo shareInfo;

	/**
	 * One listener serves the skip text, the view-money text and the share button built in
	 * buildGiftPage (id fast_find_id_3).
	 */
	private View.OnClickListener clickListener = new GiftClickListener(this);

	public BirthdayGiftActivity() {
		// Never runs; only references the hotfix hack class
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Static entry to the private setMicEnabled for code that holds a reference to this activity,
	 * such as the permission result handling below.
	 */
	static void switchMic(BirthdayGiftActivity activity, boolean enable) {
		activity.setMicEnabled(enable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_gift);
		readIntent();
		initViews();
		bindClicks();
		setMicEnabled(true);
		scheduleAutoSkip();

		// When a rationale is due, the dialog only shows the second hint and gets no confirm
		// listener; otherwise confirming runs PermissionCallback.
		if (!PermissionUtils.hasPermission("android.permission.RECORD_AUDIO")) {
			permissionDialog = new PromptDialog(this, "", false, true, false);
			if (PermissionUtils.shouldShowRationale(this, "android.permission.RECORD_AUDIO")) {
				permissionDialog.setMessage(getText(R.string.permissionMicHint2));
			} else {
				permissionDialog.setOnConfirmListener(new PermissionCallback(this));
				permissionDialog.setMessage(getText(R.string.permissionMicHint1));
			}
			permissionDialog.show();
		}
	}

	/**
	 * Missing or empty Exp and ActivityId become "" so that the label text and the share request
	 * never carry null. For Type, "3" gives 3, while "9", "abc" or a missing extra (parseInt
	 * throws) all fall back to 1.
	 */
	private void readIntent() {
		Intent i = getIntent();
		if (i != null) {
			expAmount = i.getStringExtra("Exp");
			if (TextUtils.isEmpty(expAmount)) {
				expAmount = "";
			}
			activityId = i.getStringExtra("ActivityId");
			if (TextUtils.isEmpty(activityId)) {
				activityId = "";
			}
			String type = i.getStringExtra("Type");
			try {
				giftType = Integer.parseInt(type);
				if (giftType < 1 || giftType > 6) {
					giftType = 1;
				}
			} catch (Exception e) {
				giftType = 1;
			}
			// Stays null when the extra is absent.
			shareInfo = (ShareInfo) i.getSerializableExtra("ShareInfo");
		}
	}

	private void bindClicks() {
		frontPage.findViewById(R.id.tv_skip).setOnClickListener(clickListener);
		expPage.findViewById(R.id.tv_view_money).setOnClickListener(
				clickListener);
	}

	/**
	 * Must run after readIntent, because it reads expAmount and giftType.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
		titleBar = new TopBarController(context);
		titleBar.setBackgroundRes(R.color.transparent);
		titleBar.setTitles("", "", "", TopBarVisibility.ShowLeft);
		titleBar.setOnActionListener(new TitleBarCallback(this));
		frontPage = rootLayout.findViewById(R.id.fast_find_id_1);
		candleImage = (ImageView) frontPage
				.findViewById(R.id.just_used_to_locate_02);
		expPage = rootLayout.findViewById(R.id.just_used_to_locate_03);
		((TextView) ViewFinder.find(expPage, R.id.tv_exp_amount)).setText(expAmount
				+ "祝福体验金已到账");
		((AnimationDrawable) candleImage.getDrawable()).start();
		giftView = buildGiftPage(giftType);
		giftView.setVisibility(View.GONE);
		// Parks the gift page one screen width to the right, for example at 1080 px on a 1080 px
		// wide screen, so that slideOut can animate it to 0.
		giftView.setTranslationX(Utils.getScreenSize(this)[0]);
		// Inserted before the last two children, so those two are drawn above the gift page.
		rootLayout.addView(giftView, rootLayout.getChildCount() - 2);
	}

	private void scheduleAutoSkip() {
		final View skip = frontPage.findViewById(R.id.tv_skip);
		// Hands the skip view to SkipTimerTask, which runs on requestHandler after 6000 ms.
		requestHandler.postDelayed(new SkipTimerTask(this, skip), 1000 * 6);
	}

	/**
	 * Image sizes are asset pixel sizes scaled by density / 3, and hero margins by density / 2,
	 * computed in float. With density 2.0, type 1 gets a word height of (int)(1054 / 3) = 351 and
	 * a hero bottom margin of 228. Types 2, 4 and 6 set hero to null, so no hero view is added.
	 * Any type outside 1 to 6 returns null.
	 */
	private View buildGiftPage(int type) {
		RelativeLayout rv = new RelativeLayout(this);
		rv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rv.setBackgroundColor(getResColor(R.color.common_white_bg));
		ImageView iv = new ImageView(this);
		float density = BrimelixApplication.getDensity();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = (int) (50 * density);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView bg = new ImageView(this);
		bg.setScaleType(ScaleType.FIT_XY);
		LayoutParams bglp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		bglp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		ImageView hero = new ImageView(this);
		LayoutParams herolp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		herolp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		herolp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setText("分享生日喜悦");
		tv.setClickable(true);
		tv.setId(R.id.fast_find_id_3);
		tv.setOnClickListener(clickListener);
		tv.setTextColor(getResColor(R.color.text_white_w));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		LayoutParams shareLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		shareLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		shareLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		shareLp.bottomMargin = (int) (35 * density);
		// The pressed state is added before the empty state set because StateListDrawable uses the
		// first entry that matches. The empty set matches every state, so placing it first would
		// hide the pressed image.
		StateListDrawable states = new StateListDrawable();
		TextView tv2 = new TextView(this);
		tv2.setGravity(Gravity.CENTER);
		tv2.setText("当天分享，领取生日礼物");
		tv2.setCompoundDrawablePadding((int) (6 * density));
		Drawable cake = getResources().getDrawable(R.drawable.birth_img_cakeicon);
		cake.setBounds(0, 0, cake.getMinimumWidth(), cake.getMinimumHeight());
		tv2.setCompoundDrawables(cake, null, null, null);
		tv2.setTextColor(getResColor(R.color.text_white_w));
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tvlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tvlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvlp.bottomMargin = (int) (30 * density);

		switch (type) {
		case 1:
			lp.height = (int) (density * 527 / 3);
			iv.setImageResource(R.drawable.birth_img_word4);
			bglp.height = (int) (density * 1179 / 3);
			bg.setImageResource(R.drawable.birth_img_bg4);
			herolp.height = (int) (density * 675 / 3);
			herolp.bottomMargin = (int) (density * 228 / 2);
			hero.setImageResource(R.drawable.birth_img_boy4);
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for4_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for4));
			break;
		case 2:
			lp.height = (int) (density * 597 / 3);
			iv.setImageResource(R.drawable.birth_img_word5);
			bglp.height = (int) (density * 1128 / 3);
			bg.setImageResource(R.drawable.birth_img_bg5);
			hero = null;
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for5_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for5));
			break;
		case 3:
			lp.height = (int) (density * 594 / 3);
			iv.setImageResource(R.drawable.birth_img_word6);
			bglp.height = (int) (density * 1334 / 3);
			bg.setImageResource(R.drawable.birth_img_bg6);
			herolp.height = (int) (density * 809 / 3);
			herolp.bottomMargin = (int) (density * 190 / 2);
			hero.setImageResource(R.drawable.birth_img_boy6);
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for6_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for6));
			break;
		case 4:
			lp.height = (int) (density * 593 / 3);
			iv.setImageResource(R.drawable.birth_img_word2);
			bglp.height = (int) (density * 1134 / 3);
			bg.setImageResource(R.drawable.birth_img_bg2);
			hero = null;
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for2_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for2));
			break;
		case 5:
			lp.height = (int) (density * 593 / 3);
			iv.setImageResource(R.drawable.birth_img_word3);
			bglp.height = (int) (density * 1170 / 3);
			bg.setImageResource(R.drawable.birth_img_bg3);
			herolp.height = (int) (density * 750 / 3);
			herolp.bottomMargin = (int) (density * 202 / 2);
			hero.setImageResource(R.drawable.birth_img_girl3);
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for3_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for3));

			break;
		case 6:
			lp.height = (int) (density * 527 / 3);
			iv.setImageResource(R.drawable.birth_img_word1);
			bglp.height = (int) (density * 1385 / 3);
			bg.setImageResource(R.drawable.birth_img_bg1);
			hero = null;
			states.addState(new int[] { android.R.attr.state_pressed },
					getResources().getDrawable(R.drawable.birth_btn_for1_press));
			states.addState(new int[] {},
					getResources().getDrawable(R.drawable.birth_btn_for1));
			break;
		default:
			return null;
		}
		// Children are drawn in the order they are added, so the background is drawn over the word
		// image, and the hero is drawn over the share button.
		rv.addView(iv, lp);
		rv.addView(bg, bglp);
		tv.setBackgroundDrawable(states);
		rv.addView(tv, shareLp);
		if (hero != null) {
			rv.addView(hero, herolp);
		}
		rv.addView(tv2, tvlp);
		return rv;
	}

	/**
	 * Monitoring stops on every call, while the drawable swap happens only once.
	 * CandleAnimationEndTask is posted 500 ms after the extinguish animation starts.
	 */
	final void extinguishCandle() {
		micEnabled = false;
		setMicEnabled(micEnabled);
		if (!candleExtinguished) {
			candleExtinguished = true;
			((AnimationDrawable) candleImage.getDrawable()).stop();
			candleImage
					.setImageResource(R.drawable.anim_birthday_candle_extinguish);
			((AnimationDrawable) candleImage.getDrawable()).start();
			requestHandler.postDelayed(new CandleAnimationEndTask(this), 500);
		}
	}

	/**
	 * Both animations wait 500 ms and then run for 200 ms. The front page moves one screen width
	 * to the left, while the gift page moves from one width on the right to 0.
	 */
	final void slideOut() {
		micEnabled = false;
		setMicEnabled(micEnabled);
		frontPage.animate().translationX(-Utils.getScreenSize(this)[0])
				.setStartDelay(500).setListener(new SlideOutListener(this))
				.setDuration(200);
		giftView.animate().setStartDelay(500).translationX(0f)
				.setListener(new SlideInListener(this)).setDuration(200);
	}

	/**
	 * Turning the mic off stops the monitor but leaves micEnabled as it is, so after onPause,
	 * onResume can restart monitoring. Turning it on without permission clears micEnabled, so
	 * later resumes do not retry until switchMic is called again.
	 */
	private void setMicEnabled(boolean enable) {
		if (!enable) {
			AudioLevelMonitor.stop();
		} else {
			if (!PermissionUtils.hasPermission("android.permission.RECORD_AUDIO")) {
				micEnabled = false;
				LogUtil.debug("lx", "no permission");
				return;
			}
			micEnabled = true;
			AudioLevelMonitor
					.start(new VoiceCallback(this));
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// PermissionCallback's request: the mic listens once the permission is given.
		if (requestCode == 1) {
			switchMic(this, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (micEnabled) {
			setMicEnabled(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		setMicEnabled(false);
	}

	/**
	 * Each member is null-checked because any of them may never have been set; the dialog exists
	 * only when permission was missing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (frontPage != null) {
			frontPage.clearAnimation();
		}
		if (giftView != null) {
			giftView.clearAnimation();
		}
		if (animationHelper != null) {
			animationHelper.stop();
			animationHelper.release();
			animationHelper = null;
		}
		if (candleImage != null) {
			Drawable drawable = candleImage.getDrawable();
			// Stops the current candle animation, whether it is the looping one or the extinguish
			// one, and then detaches the drawable from the view.
			if (drawable != null && drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).stop();
				candleImage.setImageDrawable(null);
			}
		}
		// Dismissed here so the dialog is not left showing after the activity has finished.
		if (permissionDialog != null) {
			permissionDialog.dismiss();
			permissionDialog = null;
		}
	}

	/**
	 * The activity id goes under the key "ActivityType" and is "" when the intent lacked it. The
	 * response is delivered through requestHandler to ShareCallback.
	 */
	final void shareBirthday() {
		Map<String, String> inParams = new HashMap<String, String>();
		inParams.put("ActivityType", activityId);
		BirthdayShareRequest requester = new BirthdayShareRequest(
				requestHandler, new ShareCallback(this));
		requester.send(inParams);
	}
}
