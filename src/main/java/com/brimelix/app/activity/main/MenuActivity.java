/*
 * Hosts the app's main screen: a bottom tab bar that swaps four fragments in one container, plus
 * first-run guide overlays, popups and unread-count badges. onCreate builds views and guides, then
 * calls runStartupTasks to rebuild the fragments, and passes its own intent to onNewIntent so deep
 * links can click a tab. needGestureCheck and resumeFromGesture carry a gesture check across
 * onNewIntent, onStop, onStart and onResume, holding off the home tab until the check is done.
 * Local broadcast receivers are registered in onCreate and unregistered in onDestroy. onResume
 * restarts a 10-second timer message on timerHandler, and onDestroy cancels it.
 */
package com.brimelix.app.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimelix.app.R;
import com.brimelix.app.activity.BaseActivity;
import com.brimelix.app.activity.WeakActivityHandler;
import com.brimelix.app.activity.detail.HomeFragment;
import com.brimelix.app.activity.detail.InvestListFragment;
import com.brimelix.app.activity.detail.MeFragment;
import com.brimelix.app.activity.detail.PurseFragment;
import com.brimelix.app.activity.invest.InvestDetailsActivity;
import com.brimelix.app.activity.invest.MyInvestActivity;
import com.brimelix.app.activity.me.GestureVerifyActivity;
import com.brimelix.app.api.request.AnnouncementInfoRequest;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.ProjectDetailRequest;
import com.brimelix.app.api.request.RechargeActivityRequest;
import com.brimelix.app.api.request.ServiceHostRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.api.request.UpdateUserInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.PopupNotice;
import com.brimelix.app.model.Project;
import com.brimelix.app.push.PushHelper;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.CircleCorlorTextView;
import com.brimelix.app.view.GuideMainCricleBottom;

import java.util.HashMap;

@SuppressLint("NewApi") public class MenuActivity extends BaseActivity
{
  /**
   * Set when a pocketMoney deep link carries action=transfer. Cleared again when the purse tab
   * view is not there to click.
   */
  public static boolean transferFromLink = false;
  RelativeLayout bottomMenuMine;
  RelativeLayout bottomMenuPurse;
  ImageView mineTabIcon;
  TextView mineTabText;
  HomeFragment mainFragment;
  InvestListFragment investFragment;
  MeFragment mineFragment;
  PurseFragment purseFragment;
  Fragment currentFragment;
  private FragmentManager fragmentManager;
  /**
   * Time of the last back press that showed the exit toast. At 0, the first press always shows the
   * toast.
   */
  private long lastBackPressTime = 0;
  /**
   * Time the announcement request was last sent from onStart. At 0, the first logged-in start
   * always sends it.
   */
  private long lastSyncTime = 0L;
  boolean firstInvestShown = false;
  CircleCorlorTextView newMsgCountView;
  View newDotView;
  private FrameLayout fragmentContainer;
  RelativeLayout mainMenuLayout;
  RelativeLayout investMenuLayout;
  private ImageView mainTabIcon;
  private ImageView investTabIcon;
  private ImageView purseTabIcon;
  private Animation arrowShakeAnim;
  View guidePursePopup;
  ImageView guideMainArrow;
  View investRedDot;
  private ImageView guidePurseArrow;
  View firstInvestPopup;
  View guideMainPopup;
  private View guideMainClickView;
  View guideLayout;
  View guideSelectPhotoLayout;
  private View guidePurseNoClickA;
  private View guidePurseNoClickB;
  private View guidePurseNoClickC;
  int photoIndex;
  View rollSuccessLayout;
  private ImageView regGuideClickIcon;
  private GuideMainCricleBottom guideMainCircle;
  private GuideMainCricleBottom guideSelectPhotoCircle;
  private GuideMainCricleBottom guidePurseRoundRect;
  /**
   * Nine drawables for the banner ImageSwitcher. photoIndex is meant to index into this array.
   */
  int[] photoIds = { R.drawable.photo_01, R.drawable.photo_02, R.drawable.photo_03, R.drawable.photo_04, R.drawable.photo_05, R.drawable.photo_06, R.drawable.photo_07, R.drawable.photo_08, R.drawable.photo_09 };
  ImageSwitcher bannerSwitcher;
  int rollingDot = 0;
  /**
   * Passed as the first argument to the user-info and project-detail requests.
   */
  WeakActivityHandler projectCallback = new MenuMessageHandler(this, this);
  private boolean resumeFromGesture;
  private boolean needGestureCheck = false;
  /**
   * Delay for the timer message. onResume puts it back to 10000 ms each time it posts the message.
   */
  long refreshIntervalMs = 10000L;
  private View.OnClickListener menuClickListener = new MenuTabClickListener(this);
  WeakActivityHandler timerHandler = new MenuHandler(this, this);
  boolean resumeTimerActive = false;
  Handler uiHandler = new ImageSwitchHandler(this);
  private BroadcastReceiver showInvestReceiver = new AutoClickReceiver(this);
  private BroadcastReceiver showPurseReceiver = new InvestRemindReceiver(this);
  final View.OnClickListener guideClickListener = new NoOpClickListener(this);
  private BroadcastReceiver firstInvestReceiver = new PurseBroadcastReceiver(this);
  private BroadcastReceiver guideSuccessReceiver = new RefreshBroadcastReceiver(this);
  private BroadcastReceiver fragmentMainReceiver = new ReminderAutoClickReceiver(this);

  private BroadcastReceiver refreshDotReceiver = new MenuRefreshReceiver(this);

  public MenuActivity()
  {
    this.fragmentManager = getSupportFragmentManager();
  }

  /**
   * Shows the first-invest popup. The third argument is formatted as money in the title. The first
   * two go through Utils.formatNumber(x, 0, 2) and get a "%" added. Setting a null listener on the
   * popup leaves only the button to dismiss it. firstInvestShown records that it is up.
   */
  void showFirstInvestPopup(double paramDouble1, double paramDouble2, double paramDouble3)
  {
    this.firstInvestPopup = findViewById(R.id.first_invest_purse_add);
    this.firstInvestPopup.setVisibility(0);
    this.firstInvestShown = true;
    CircleCorlorTextView localCircleCorlorTextView = (CircleCorlorTextView)this.firstInvestPopup.findViewById(R.id.share_first_invest_click);
    localCircleCorlorTextView.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
    TextView localTextView1 = (TextView)this.firstInvestPopup.findViewById(R.id.tv_share_title);
    TextView localTextView2 = (TextView)this.firstInvestPopup.findViewById(R.id.tv_first_touzi_text);
    localTextView1.setText(Html.fromHtml(getString(R.string.share_first_purse_hint, new Object[] { Utils.formatMoney(paramDouble3) })));
    localTextView2.setText(Html.fromHtml(getString(R.string.share_first_purse_addinterest_title, new Object[] { Utils.formatNumber(paramDouble1, 0, 2) + "%", Utils.formatNumber(paramDouble2, 0, 2) + "%" })));
    this.firstInvestPopup.setOnClickListener(null);
    localCircleCorlorTextView.setOnClickListener(new DismissPanelClickListener(this));
  }

  /**
   * Opens the investment details screen only for a non-null, successful request. It passes the
   * project's id, status and the Project itself as extras, and slides the screen in from the
   * right.
   */
  void openInvestDetails(ProjectDetailRequest paramProjectDetailRequest)
  {
    if ((paramProjectDetailRequest != null) && (paramProjectDetailRequest.success))
    {
      Project localProject = paramProjectDetailRequest.getItems();
      Intent localIntent = new Intent(this.currentActivity, InvestDetailsActivity.class);
      localIntent.putExtra("projectId", localProject.getProjectId());
      localIntent.putExtra("projectStatus", localProject.getStatus());
      localIntent.putExtra("project", localProject);
      ActivityOptionsCompat localOptions = ActivityOptionsCompat.makeCustomAnimation(this.currentActivity, R.anim.translate_in_from_right, R.anim.fade_out);
      ActivityCompat.startActivity(this.currentActivity, localIntent, localOptions.toBundle());
    }
  }

  /**
   * User config and asset detail are fetched only when logged in. Switch config is fetched on
   * every call. None of the three has a callback handler.
   */
  private void requestInitialData()
  {
    if (BrimelixApplication.isLoggedIn())
    {
      new UserConfigRequest(null, null).sendRequest(null);
      new GetAssetDetailRequest(null, null).sendRequest(null);
    }
    new SwitchConfigRequest(null, null).sendRequest(null);
  }

  /**
   * Replaces the purse guide popup with the roll-in success popup. This needs guidePursePopup,
   * which onCreate sets only for a logged-out user who needs login.
   */
  final void showRollSuccessPopup()
  {
    this.guidePursePopup.setVisibility(8);
    this.rollSuccessLayout = findViewById(R.id.guide_roll_purse_success_layout);
    this.rollSuccessLayout.setVisibility(0);
    TextView localTextView = (TextView)this.rollSuccessLayout.findViewById(R.id.tv_hint);
    CircleCorlorTextView localCircleCorlorTextView = (CircleCorlorTextView)this.rollSuccessLayout.findViewById(R.id.guide_purse_ok_click);
    localCircleCorlorTextView.setBackground(getResources().getColorStateList(R.color.btn_yellow_bgc));
    ImageView localImageView = (ImageView)this.rollSuccessLayout.findViewById(R.id.iv_close_view);
    localTextView.setText(Html.fromHtml(getString(R.string.guide_purse_invest_ok_hint)));
    this.rollSuccessLayout.setOnClickListener(null);
    localImageView.setOnClickListener(new HideGuideClickListener(this));
    localCircleCorlorTextView.setOnClickListener(new GuideRegisterClickListener(this));
  }

  /**
   * Finds the four tab layouts and wires all of them to one click listener. Any fragments the
   * manager restored under tags fg1 to fg4 are removed in one transaction before fresh instances
   * are made, so restored copies don't stay in the container next to the new ones.
   */
  public void runStartupTasks()
  {
    this.fragmentContainer = ((FrameLayout)findViewById(R.id.fragment_m));
    this.mainMenuLayout = ((RelativeLayout)findViewById(R.id.bottom_menu_main));
    this.investMenuLayout = ((RelativeLayout)findViewById(R.id.bottom_menu_invest));
    this.bottomMenuMine = ((RelativeLayout)findViewById(R.id.bottom_menu_mine));
    this.bottomMenuPurse = ((RelativeLayout)findViewById(R.id.bottom_menu_purse));
    this.mainTabIcon = ((ImageView)this.mainMenuLayout.findViewById(R.id.just_used_to_locate_03));
    this.investTabIcon = ((ImageView)this.investMenuLayout.findViewById(R.id.just_used_to_locate_03));
    this.mineTabIcon = ((ImageView)this.bottomMenuMine.findViewById(R.id.just_used_to_locate_03));
    this.mineTabText = ((TextView)this.bottomMenuMine.findViewById(R.id.just_used_to_locate_02));
    this.purseTabIcon = ((ImageView)this.bottomMenuPurse.findViewById(R.id.just_used_to_locate_03));
    this.mainMenuLayout.setOnClickListener(this.menuClickListener);
    this.investMenuLayout.setOnClickListener(this.menuClickListener);
    this.bottomMenuMine.setOnClickListener(this.menuClickListener);
    this.bottomMenuPurse.setOnClickListener(this.menuClickListener);
    this.mainFragment = ((HomeFragment)this.fragmentManager.findFragmentByTag("fg1"));
    this.investFragment = ((InvestListFragment)this.fragmentManager.findFragmentByTag("fg2"));
    this.mineFragment = ((MeFragment)this.fragmentManager.findFragmentByTag("fg3"));
    this.purseFragment = ((PurseFragment)this.fragmentManager.findFragmentByTag("fg4"));
    FragmentTransaction localTransaction = this.fragmentManager.beginTransaction();
    if (this.mainFragment != null)
      localTransaction.remove(this.mainFragment);
    if (this.investFragment != null)
      localTransaction.remove(this.investFragment);
    if (this.mineFragment != null)
      localTransaction.remove(this.mineFragment);
    if (this.purseFragment != null)
      localTransaction.remove(this.purseFragment);
    localTransaction.commit();
    this.mainFragment = new HomeFragment();
    this.investFragment = new InvestListFragment();
    this.mineFragment = new MeFragment();
    this.purseFragment = new PurseFragment();
    // While a gesture check is pending, nothing is added here. onStart adds the home fragment once
    // the check has finished.
    if (!this.needGestureCheck)
    {
      FragmentTransaction localTransaction2 = this.fragmentManager.beginTransaction();
      localTransaction2.add(R.id.fragment_m, this.mainFragment, "fg1");
      this.currentFragment = this.mainFragment;
      localTransaction2.commit();
      // Clicking the home tab sends the initial selection through the shared tab listener.
      this.mainMenuLayout.performClick();
    }
  }

  /**
   * Returns only whether the first-invest popup has been shown.
   */
  public boolean dismissDialogs()
  {
    return this.firstInvestShown;
  }

  /**
   * Overlays close one at a time in a fixed order, and each back press that hides one returns
   * early. After that comes double-press-to-exit: a press more than 2000 ms after the last toast
   * shows the toast again. For example, presses at 10000 and 11500 ms exit, while presses at 10000
   * and 12500 ms show the toast twice.
   */
  public void onBackPressed()
  {
    if (findViewById(R.id.huodong_tyj_czhb_layout).isShown())
    {
      findViewById(R.id.huodong_tyj_czhb_layout).setVisibility(8);
      return;
    }
    if (findViewById(R.id.share_reward_layout).isShown())
    {
      findViewById(R.id.share_reward_layout).setVisibility(8);
      return;
    }
    if (findViewById(R.id.selector_rollin_type_layout).isShown())
    {
      findViewById(R.id.selector_rollin_type_layout).setVisibility(8);
      return;
    }
    if (System.currentTimeMillis() - this.lastBackPressTime > 2000L)
    {
      Toast.makeText(this, "再按一次返回键退出应用", 0).show();
      this.lastBackPressTime = System.currentTimeMillis();
      return;
    }
    // A second press within 2 seconds closes every activity through the application, not just this
    // one.
    BrimelixApplication.getInstance().finishAllActivities();
  }

  /**
   * Everything after super.onCreate runs in one try block. An exception logs the error and skips
   * the remaining steps, including runStartupTasks and receiver registration.
   */
  @SuppressLint("NewApi") public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    try
    {
      setContentView(R.layout.menu);
      PushHelper.init();
      this.newDotView = findViewById(R.id.common_img_newdot);
      this.newMsgCountView = ((CircleCorlorTextView)findViewById(R.id.common_img_sum_newmsg));
      // The unread badge gets a fixed orange-red fill. onResume fills in its count and visibility.
      this.newMsgCountView.setBackgroundColor(Color.parseColor("#f93c0a"));
      new ServiceHostRequest(null, null).sendRequest(null);
      this.arrowShakeAnim = AnimationUtils.loadAnimation(this, R.anim.guide_arrow_shake);
      requestInitialData();
      if (BrimelixApplication.isLoggedIn())
      {
        // The user-info refresh and the recharge activity request are sent only for a logged-in
        // user. The refresh takes projectCallback plus its own reload handler.
        UpdateUserInfoRequest localUpdateUserInfoRequest = new UpdateUserInfoRequest(this.projectCallback, new UserInfoReloadHandler(this));
        localUpdateUserInfoRequest.sendRequest(null);
        new RechargeActivityRequest(null, null).sendRequest(null);
      }
      // The home and purse guides are built only for a logged-out user for whom needsLogin is
      // true. Both arrows share the same shake animation instance.
      if ((!BrimelixApplication.isLoggedIn()) && (BrimelixApplication.needsLogin()))
      {
        this.guideMainPopup = findViewById(R.id.guide_main_popup_layout);
        this.guideMainPopup.setVisibility(0);
        this.regGuideClickIcon = ((ImageView)this.guideMainPopup.findViewById(R.id.iv_guide_main_reg_click));
        this.guideMainArrow = ((ImageView)this.guideMainPopup.findViewById(R.id.guide_main_img_arrow));
        this.investRedDot = this.guideMainPopup.findViewById(R.id.invest_red_dot);
        this.guideMainArrow.startAnimation(this.arrowShakeAnim);
        this.guideMainClickView = this.guideMainPopup.findViewById(R.id.guide_purse_click_view);
        this.guideMainCircle = ((GuideMainCricleBottom)this.guideMainPopup.findViewById(R.id.guide_main_sicircle_bottom));
        this.guideMainCircle.setStatus(19);
        this.guideMainPopup.setOnClickListener(this.guideClickListener);
        this.regGuideClickIcon.setOnClickListener(new GuideLoginClickListener(this));
        this.guideMainClickView.setOnClickListener(new GuidePurseClickListener(this));
        this.guidePursePopup = findViewById(R.id.guide_purse_popup_layout);
        this.guidePurseArrow = ((ImageView)this.guidePursePopup.findViewById(R.id.guide_purse_img_arrow));
        this.guidePurseArrow.startAnimation(this.arrowShakeAnim);
        this.guidePurseRoundRect = ((GuideMainCricleBottom)this.guidePursePopup.findViewById(R.id.guide_main_roundrect_bottom));
        this.guidePurseRoundRect.setStatus(20);
        this.guidePurseNoClickA = this.guidePursePopup.findViewById(R.id.guide_purse_no_click_view_a);
        this.guidePurseNoClickB = this.guidePursePopup.findViewById(R.id.guide_purse_no_click_view_b);
        this.guidePurseNoClickC = this.guidePursePopup.findViewById(R.id.guide_purse_no_click_view_c);
        // Null listeners on these three views make them take taps without acting, so taps don't
        // reach the views beneath the guide.
        this.guidePurseNoClickA.setOnClickListener(null);
        this.guidePurseNoClickB.setOnClickListener(null);
        this.guidePurseNoClickC.setOnClickListener(null);
      }
      this.guideSelectPhotoLayout = findViewById(R.id.guide_select_photo_layout);
      this.guideSelectPhotoLayout.setOnClickListener(new DismissBannerClickListener(this));
      // The banner switcher slides images in from the right and out to the left. Its factory
      // supplies the child views.
      this.bannerSwitcher = ((ImageSwitcher)findViewById(R.id.imageSwicher));
      this.bannerSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
      this.bannerSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
      this.bannerSwitcher.setFactory(new ImageViewFactory(this));
      this.guideSelectPhotoCircle = ((GuideMainCricleBottom)ViewFinder.findView(this, R.id.guide_select_photo_circle));
      this.guideSelectPhotoCircle.setStatus(16);
      this.guideSelectPhotoCircle.setOnClickListener(new SettingHeaderClickListener(this));
      // runStartupTasks only needs to know whether a gesture check is pending; the intent's links
      // click the tabs, so it is handled once they are found.
      this.needGestureCheck = getIntent().getBooleanExtra("needCheckGest", false);
      runStartupTasks();
      // Sending the launch intent through onNewIntent handles a deep link the same way whether it
      // starts the activity or arrives later. It must run after runStartupTasks, because it clicks
      // tab views that method looks up.
      onNewIntent(getIntent());
      // Each receiver listens for one local action. onDestroy must unregister all six.
      LocalBroadcastHelper.registerReceiver(this.showInvestReceiver, new IntentFilter("show_invest"));
      LocalBroadcastHelper.registerReceiver(this.showPurseReceiver, new IntentFilter("show_purse"));
      LocalBroadcastHelper.registerReceiver(this.firstInvestReceiver, new IntentFilter("show_purse_first_invest"));
      LocalBroadcastHelper.registerReceiver(this.guideSuccessReceiver, new IntentFilter("action_show_guide_success"));
      LocalBroadcastHelper.registerReceiver(this.fragmentMainReceiver, new IntentFilter("action_show_fragment_main"));
      LocalBroadcastHelper.registerReceiver(this.refreshDotReceiver, new IntentFilter("action_refresh_sum_newdot"));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      logError(localException, "MenuActivity.onCreate()");
    }
  }

  /**
   * Removing all pending messages before nulling the handler stops a delayed timer message from
   * running after the activity is gone.
   */
  protected void onDestroy()
  {
    if (this.timerHandler != null)
    {
      this.timerHandler.removeCallbacksAndMessages(null);
      this.timerHandler = null;
    }
    LocalBroadcastHelper.unregisterReceiver(this.showInvestReceiver);
    LocalBroadcastHelper.unregisterReceiver(this.showPurseReceiver);
    LocalBroadcastHelper.unregisterReceiver(this.firstInvestReceiver);
    LocalBroadcastHelper.unregisterReceiver(this.guideSuccessReceiver);
    LocalBroadcastHelper.unregisterReceiver(this.fragmentMainReceiver);
    LocalBroadcastHelper.unregisterReceiver(this.refreshDotReceiver);
    super.onDestroy();
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    setIntent(paramIntent);
    if (paramIntent.getBooleanExtra("toMyInvest", false))
    {
      Intent localIntent2 = new Intent(this, MyInvestActivity.class);
      startActivity(localIntent2);
    }
    // Overwrites any value set in onCreate. onStop turns a true value into resumeFromGesture.
    this.needGestureCheck = paramIntent.getBooleanExtra("needCheckGest", false);
    if (this.needGestureCheck)
    {
      Intent localIntent1 = new Intent(this, GestureVerifyActivity.class);
      startActivity(localIntent1);
    }
    Uri localUri = paramIntent.getData();
    if ((localUri != null) && ("brimelix".equalsIgnoreCase(localUri.getScheme())))
    {
    	if ("/pocketMoney".equalsIgnoreCase(localUri.getPath()))
    	{
    		if ("transfer".equalsIgnoreCase(localUri.getQueryParameter("action")))
        {
          this.transferFromLink = true;
          // If the purse fragment is already on show, onHiddenChanged(false) is called on it
          // directly so it acts on the new transfer flag.
          if ((this.currentFragment == this.purseFragment) && (null != this.purseFragment))
            this.purseFragment.onHiddenChanged(false);
        }
        // Clearing the flag when the tab is missing keeps a later purse visit from picking up a
        // stale transfer.
        if (this.bottomMenuPurse != null)
          this.bottomMenuPurse.performClick();
        else
          this.transferFromLink = false;
    	}
    	else if ("/investList".equalsIgnoreCase(localUri.getPath()))
        {
          if (this.investMenuLayout != null)
            this.investMenuLayout.performClick();
          // A projectId query value triggers a project-detail request with a delayed loading
          // dialog, after the invest tab has been selected.
          String str5 = localUri.getQueryParameter("projectId");
          if (!Utils.isEmpty(str5))
          {
            HashMap localHashMap2 = new HashMap();
            localHashMap2.put("projectId", "" + str5);
            this.loadingDialog.showDelayed();
            new ProjectDetailRequest(this.projectCallback, new MenuAdResponseHandler(this)).sendRequest(localHashMap2);
          }
        }
    }
  }

  /**
   * Each resume reselects home when no gesture check is pending and no fragment is on show. It
   * then refreshes the "me" tab label and icon for a birthday and redraws the badges. The whole
   * body is guarded, so a failure is only logged.
   */
  protected void onResume()
  {
    super.onResume();
    try
    {
      if ((!this.needGestureCheck) && ((this.currentFragment == null) || (this.currentFragment.isHidden())))
        this.mainMenuLayout.performClick();
      if (BrimelixApplication.getUserInfo().settings.birthday)
      {
        this.mineTabText.setText("生日快乐");
        this.mineTabIcon.setImageResource(R.drawable.tab_check_wo_birthday);
      }
      else
      {
        this.mineTabText.setText("我");
        this.mineTabIcon.setImageResource(R.drawable.tab_check_wo);
      }
      // The badge count is the sum of three stored counters. For example, 3 + 50 + 60 = 113 shows
      // "99+", a total of 0 hides the badge, and 7 shows "7".
      int i = PreferenceCache.getInt2("default", "huodongDot", 0) + PreferenceCache.getInt2("default", "msgDot", 0) + PreferenceCache.getInt2("default", "feedBackDot", 0);
      if (i < 1)
        this.newMsgCountView.setVisibility(8);
      else
      {
        this.newMsgCountView.setVisibility(0);
        this.newMsgCountView.setText(i > 99 ? "99+" : "" + i);
      }
      // Once both the setting and set-header flags are stored as seen, the combined hidden-dot
      // flag is set as well.
      if (PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "setting_new", false) && PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName + "setheader_new", false))
        PreferenceCache.putBoolean2("default", PreferenceCache.hiddenDotPrefsName, true);
      // The plain dot is considered only when the count badge is gone. It is shown only for a
      // logged-in user whose hidden-dot flag is unset.
      if (this.newMsgCountView.getVisibility() == 8)
      {
        if ((!PreferenceCache.getBoolean2("default", PreferenceCache.hiddenDotPrefsName, false)) && (BrimelixApplication.isLoggedIn()))
          this.newDotView.setVisibility(0);
        else
          this.newDotView.setVisibility(8);
      }
      // Removing message 40976 before posting it again leaves at most one pending timer message
      // after repeated resumes.
      if (!this.resumeTimerActive)
      {
        this.timerHandler.removeMessages(40976);
        this.refreshIntervalMs = 10000L;
        this.timerHandler.sendEmptyMessageDelayed(40976, this.refreshIntervalMs);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      logError(localException, "MenuActivity onResume");
    }
  }

  /**
   * After a gesture check, onStart hides whatever fragment was current, adds the home fragment if
   * it is not yet attached, and clicks the home tab.
   */
  protected void onStart()
  {
    super.onStart();
    try
    {
      if (this.resumeFromGesture)
      {
        this.resumeFromGesture = false;
        if ((this.currentFragment != null) && (this.currentFragment != this.mainFragment))
          this.fragmentManager.beginTransaction().hide(this.currentFragment).commit();
        if (!this.mainFragment.isAdded())
        {
          FragmentTransaction localTransaction = this.fragmentManager.beginTransaction();
          localTransaction.add(R.id.fragment_m, this.mainFragment, "fg1");
          localTransaction.commit();
        }
        this.currentFragment = this.mainFragment;
        this.mainMenuLayout.performClick();
      }
      if (BrimelixApplication.isLoggedInWithUserId())
      {
        new UserConfigRequest(null, null).sendRequest(null);
        // Announcements are refetched at most once every 300000 ms (5 minutes). Starts closer
        // together send only the user config request.
        if (System.currentTimeMillis() - this.lastSyncTime >= 300000L)
        {
          new AnnouncementInfoRequest(null, null).sendRequest(null);
          this.lastSyncTime = System.currentTimeMillis();
        }
      }
      else {
        // A user who is not logged in with an id has both cached popup notices cleared.
        PopupNotice.loginPopup = null;
        PopupNotice.homePopup = null;
      }
    }
    catch (Exception e)
    {
    	e.printStackTrace();
        logError(e, "MenuActivity.onStart()");
    }
  }

  protected void onStop()
  {
    super.onStop();
    // The gesture screen has covered this one. The next onStart sees resumeFromGesture and
    // rebuilds the home tab.
    if (this.needGestureCheck)
    {
      this.resumeFromGesture = true;
      this.needGestureCheck = false;
    }
  }

}
