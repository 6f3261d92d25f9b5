/*
 * Base class for screens. onCreate copies the user and asset summary from BrimelixApplication into
 * shared statics, builds the shared dialogs and the upgrade request, and registers the screen with
 * the application. onStop records which package was on top and when; the next onStart uses these
 * to spot a return from another app, refresh session data and, when needed, open gesture
 * verification. The local receivers follow lifecycle pairs: the login-expired receiver runs from
 * onResume to onPause, and the notify and server-error receivers run from onStart to onStop.
 * Upgrade answers go through UpdateCallback into handleUpdate, which decides whether the update
 * dialog shows its buttons.
 */
package com.brimelix.app.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brimelix.app.R;
import com.brimelix.app.activity.main.MenuActivity;
import com.brimelix.app.activity.me.GestureEditActivity;
import com.brimelix.app.activity.me.GestureVerifyActivity;
import com.brimelix.app.api.request.GetAssetDetailRequest;
import com.brimelix.app.api.request.SwitchConfigRequest;
import com.brimelix.app.api.request.UpgradeInfoRequest;
import com.brimelix.app.api.request.UserConfigRequest;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.util.Utils;
import com.brimelix.app.util.ViewFinder;
import com.brimelix.app.view.dialog.LoadingDialog;
import com.brimelix.app.view.dialog.PromptDialog;
import com.brimelix.app.view.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.Calendar;

public class BaseActivity extends FragmentActivity {

	/**
	 * These statics are shared by all screens and re-read from BrimelixApplication in every onCreate
	 * and onStart.
	 */
	public static UserInfo userInfo = null;
	/**
	 * Built in onCreate and also reachable as progressHelper and loadingHelper; all three names
	 * point to the same dialog.
	 */
	public LoadingDialog loadingDialog;
	/**
	 * Set to this in onCreate and cleared after super.onDestroy; the blacklist listener and the
	 * server-error receiver use it as the intent context and for their type check.
	 */
	public Activity currentActivity;
	public static AssetSummary appState;
	/**
	 * Package-private so LoginInfoReceiver can fill and show it and LoginExpiredClickListener can
	 * hide it.
	 */
	PromptDialog loginExpiredDialog;
	
	/**
	 * One ViewFinder instance, also exposed as viewFinder.
	 */
	public static final ViewFinder deviceInfo = ViewFinder.getInstance();
	
	public PromptDialog normalDialog;  //自定义弹出框
	public PromptDialog blacklistDialog;  //提示Dialog
	/**
	 * Built in onCreate, filled in by handleUpdate, and released in onDestroy.
	 */
	private UpdateDialog updateChecker;
	/**
	 * Its answer comes back through handler and UpdateCallback into handleUpdate. It is sent from
	 * onCreate only on MenuActivity, and on every runStartupTasks call.
	 */
	private UpgradeInfoRequest versionChecker;
	/**
	 * Set true in onResume and false only in onStop, so it stays true while the screen is paused.
	 */
	private boolean resumed = false;
	/**
	 * Read from the msg_need_start_main extra in onCreate and onNewIntent. onStart clears it once
	 * it has acted on it, so the gesture check it triggers runs at most once per intent.
	 */
	private boolean needStartMain = false;

	/**
	 * Shared by all screens. onStop stores the package on top and finish stores this app's
	 * package; onStart compares the value with getPackageName to tell a return from another app
	 * apart from moving between its own screens.
	 */
	private static String lastPackageName = "";
	/**
	 * Time of the last onStop, in milliseconds; onStart compares it with the current time.
	 */
	private static long lastStopTime = 0;
	
	/**
	 * Holds this screen weakly. The alias fields declared below copy this reference while their
	 * initializers run in order, so they must stay declared after it or they would read null.
	 */
	private WeakActivityHandler handler = new ActivityHandler(this, this);

	private BroadcastReceiver loginInfoReceiver = new LoginInfoReceiver(this);

	private BroadcastReceiver notifyReceiver = new NotifyReceiver(this);

	private BroadcastReceiver serverErrorReceiver = new ServerErrorReceiver(this);

	/**
	 * Only records an analytics event with this id; nothing is shown on screen.
	 */
	public void showToast(String eventId) {
		AnalyticsHelper.onEvent(this, eventId);
	}
	
	/**
	 * Records an analytics event that carries a label.
	 */
	public void showMessage(String eventId,String eventLable) {
		
		AnalyticsHelper.onEventWithLabel(this,eventId,eventLable);
	}
	
	/**
	 * Prefixes the location with from--> before passing it to the exception logger.
	 */
	public void logError(Throwable throwable, String where) {
		
		String errorStr = "from-->"+where;
		Utils.logException(throwable, errorStr);
	}

	/**
	 * PromptDialogs registered through addDialog, which dismissDialogs hides all at once;
	 * onDestroy clears the list.
	 */
	private ArrayList dialogs = new ArrayList();

	/**
	 * Entries must be PromptDialogs; null entries are skipped. A copy is walked, as hide() takes
	 * each dialog out of the list.
	 */
	void dismissDialogs() {
		for (Object d : new ArrayList(dialogs)) {
			if (d != null) {
				((PromptDialog) d).hide();
			}
		}
	}

	public void addDialog(PromptDialog dialog) {
		dialogs.add(dialog);
	}

	public void removeDialog(PromptDialog dialog) {
		dialogs.remove(dialog);
	}

	/**
	 * Refreshes the user's config and assets only when logged in, and always refreshes the switch
	 * config and the upgrade check. It relies on versionChecker, which onCreate creates.
	 */
	private void runStartupTasks() {
		if (BrimelixApplication.isLoggedIn()) {
			new UserConfigRequest(null, null).sendRequest(null);
			new GetAssetDetailRequest(null, null).sendRequest(null);
		}
		new SwitchConfigRequest(null, null).sendRequest(null);
		versionChecker.sendRequest(null);
	}

	/**
	 * Marks that login must be redone, then fetches session data again; onStart calls it when the
	 * user comes back from another app.
	 */
	protected void restartSession() {
		BrimelixApplication.setLoginAgainPending(true);
		runStartupTasks();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// All setup runs in one try block: a failure is logged, the steps after it are skipped,
		// and initPresenter still runs at the end.
		try {
			userInfo = BrimelixApplication.getUserInfo();
			appState = BrimelixApplication.getAssetOverview();
			// progressHelper and loadingHelper below are set to this same dialog.
			loadingDialog = PromptDialog.newPromptBuilder(this);
			progressHelper = loadingDialog;
			// A snapshot of the user taken at creation; later changes to the static userInfo are
			// not reflected here.
			dataCenter = userInfo;
			// A short toast with empty text; callers set the text before they show it.
			toastHelper = android.widget.Toast.makeText(this, "", android.widget.Toast.LENGTH_SHORT);
			// Pairs with removeActivity in onDestroy. The running count this keeps is what onStart
			// tests with "fewer than 2".
			BrimelixApplication.addActivity(this);
			currentActivity = this;
			updateChecker = PromptDialog.newDialogBuilder(this);
			normalDialog = new PromptDialog(this,"",false,true,false);
			dialog = new com.brimelix.app.view.dialog.ReusablePromptDialog(this);
			tipDialog = normalDialog;
			loadingHelper = loadingDialog;
			// Its confirm button hides the dialog and opens real-name upload through
			// BlacklistClickListener.
			blacklistDialog = new PromptDialog(this,getString(R.string.maliciousUser_hint),true,true,true);
			blacklistDialog.setConfirmText("去认证");
			blacklistDialog.setButtonsListener(new BlacklistClickListener(this));
			// Its button logs out and shows login through LoginExpiredClickListener;
			// LoginInfoReceiver fills and shows it.
			loginExpiredDialog = new PromptDialog(this, "登录信息失效，需重新登录", false, false, false);
			loginExpiredDialog.setButtonsListener(new LoginExpiredClickListener(this));
			// On Lollipop and later, the app draws the status bar itself with colour 0 (fully
			// transparent ARGB) and lays content out beneath it. KitKat only gets the translucent
			// status flag.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(0);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			// Answers are posted through handler and arrive in handleUpdate by way of
			// UpdateCallback.
			versionChecker = new UpgradeInfoRequest(handler, new UpdateCallback(this));
			
			// Only the menu screen checks for an upgrade on creation; other screens check through
			// runStartupTasks.
			if (this instanceof MenuActivity) {
				versionChecker.sendRequest(null);
			}
			Intent intent = getIntent();
			needStartMain = intent.getBooleanExtra("msg_need_start_main", false);
		} catch (Exception e) {
			e.printStackTrace();
			logError(e, "BaseActivity.onCreate()");
		}
		// Runs after setup, even when setup threw, so subclasses can build their presenters.
		initPresenter();
	}

	/**
	 * Stores whether the server version is newer, then fills the update dialog, with flag 2
	 * marking a forced update. Flag 1 is an optional update: its buttons show when newer and
	 * either no update_day is stored (-1) or at least 5 days have passed. Flag 2 shows the buttons
	 * whenever the version is newer.
	 */
	void handleUpdate(UpgradeInfoRequest request) {
		if (request != null && request.success) {
			String currentVersion = BrimelixApplication.getVersionName();
			PreferenceCache.putBoolean2("default", "isNewVersion", compareVersions(request.appVersion, currentVersion) > 0);
			updateChecker.setUpdateInfo(request.description,
					request.address, request.flag == 2, request.appVersion);
			if (request.flag == 1) {
				int updateDay = PreferenceCache.getInt2("default", "update_day", -1);
				if (compareVersions(request.appVersion, currentVersion) > 0) {
					if (updateDay < 0) {
						updateChecker.showButtons();
					} else {
						Calendar today = Calendar.getInstance();
						// The gap in days of the year wraps across New Year. For example, with
						// today on day 3 and update_day 360, the gap is -357; adding 365 days for
						// the previous year gives 8, which is at least 5, so the buttons show.
						int daysSince = today.get(Calendar.DAY_OF_YEAR) - updateDay;
						if (daysSince < 0) {
							Calendar lastYear = (Calendar) today.clone();
							lastYear.add(Calendar.YEAR, -1);
							daysSince += lastYear.getActualMaximum(Calendar.DAY_OF_YEAR);
						}
						if (daysSince >= 5) {
							updateChecker.showButtons();
						}
					}
				}
			} else if (request.flag == 2) {
				if (compareVersions(request.appVersion, currentVersion) > 0) {
					updateChecker.showButtons();
				}
			}
		}
	}

	/**
	 * Compares dot-separated versions part by part and pads the shorter one with "0" parts. "1.10"
	 * against "1.9" gives 1, because 10 > 9, and "2.0" against "2" gives 0. Numeric parts give -1,
	 * 0 or 1; non-numeric parts fall back to String.compareTo, so callers only test the sign. Both
	 * arguments must be non-null.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				long dx = Long.parseLong(x), dy = Long.parseLong(y);
				c = dx < dy ? -1 : (dx > dy ? 1 : 0);
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	protected void onDestroy() {
		// Releases and dismisses every dialog and unregisters the screen from the application
		// before super.onDestroy; any failure is logged so that super still runs.
		try {
			if (updateChecker != null) {
				updateChecker.release();
			}
			loadingDialog.dismiss();
			normalDialog.dismiss();
			loginExpiredDialog.dismiss();
			blacklistDialog.dismiss();
			dialogs.clear();
			BrimelixApplication.removeActivity(this);
		} catch (Exception e) {
			e.printStackTrace();
			logError(e, "BaseActivity.onDestroy()");
		}
		super.onDestroy();
		
		// Cleared last, after super.onDestroy has returned.
		currentActivity = null;
	}

	/**
	 * A reused instance does not go through onCreate again, so the flag is re-read from the new
	 * intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		needStartMain = intent.getBooleanExtra("msg_need_start_main", false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		AnalyticsHelper.onPause(this);
		// Undoes the registration made in onResume, so only the screen in the foreground reacts to
		// a login-info reset.
		LocalBroadcastHelper.unregisterReceiver(loginInfoReceiver);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(this);
		resumed = true;
		// Registered on every resume and unregistered on every pause.
		LocalBroadcastHelper.registerReceiver(loginInfoReceiver, new IntentFilter("loging_info_need_reset"));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	@Override
	protected void onStart() {
		try {
			// Refreshes the statics, because another screen or app may have changed the session
			// while this one was stopped.
			userInfo = BrimelixApplication.getUserInfo();
			appState = BrimelixApplication.getAssetOverview();
			// Coming back from another app: refresh session data and, after more than a minute away, ask for the gesture password
			if (!Utils.isEmpty(lastPackageName)) {
				// The launch screen is skipped, since it picks its own next screen.
				if (!(this instanceof MainActivity)) {
					// finish stores this app's package, so moving back from another screen of the
					// app never counts as a return from outside.
					if (!getPackageName().equals(lastPackageName)) {
						restartSession();
						if (System.currentTimeMillis() - lastStopTime > 60000L) {
							// Gesture verification opens only when the user is logged in, a token
							// is stored, a gesture password other than the "none" default is
							// saved, and this screen is not a gesture screen itself, which keeps
							// the verify screen from reopening itself.
							if (BrimelixApplication.isLoggedIn() && !(this instanceof GestureVerifyActivity) && !(this instanceof GestureEditActivity)) {
								String loginToken = PreferenceCache.getString2("cache_name", "userToken", "");
								if(!Utils.isEmpty(loginToken)){
									String gesturePwd = PreferenceCache.getString2("shared_other", "gesturePwd", "none");
									if(!"none".equals(gesturePwd)){
										Intent verifyIntent = new Intent(this, GestureVerifyActivity.class);
										startActivity(verifyIntent);
									}
								}
							}
						} else if (needStartMain && BrimelixApplication.getRunningActivityCount() < 2) {
							needStartMain = false;
							if (BrimelixApplication.isLoggedIn() && !(this instanceof GestureVerifyActivity) && !(this instanceof GestureEditActivity)) {
								String loginToken = PreferenceCache.getString2("cache_name", "userToken", "");
								if(!Utils.isEmpty(loginToken)){
									String gesturePwd = PreferenceCache.getString2("shared_other", "gesturePwd", "none");
									if(!"none".equals(gesturePwd)){
										Intent verifyIntent = new Intent(this, GestureVerifyActivity.class);
										startActivity(verifyIntent);
									}
								}
							}
						}
					}
				}
			} else {
				// With no package recorded yet, only the needStartMain request can trigger
				// verification.
				if (needStartMain && BrimelixApplication.getRunningActivityCount() < 2) {
					needStartMain = false;
					if (BrimelixApplication.isLoggedIn() && !(this instanceof GestureVerifyActivity) && !(this instanceof GestureEditActivity)) {
						String loginToken = PreferenceCache.getString2("cache_name", "userToken", "");
						if(!Utils.isEmpty(loginToken)){
							String gesturePwd = PreferenceCache.getString2("shared_other", "gesturePwd", "none");
							if(!"none".equals(gesturePwd)){
								Intent verifyIntent = new Intent(this, GestureVerifyActivity.class);
								startActivity(verifyIntent);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			logError(e, "BaseActivity.onStart()");
		}
		// super.onStart runs after the checks; the receivers are then registered until onStop.
		super.onStart();
		LocalBroadcastHelper.registerReceiver(notifyReceiver, new IntentFilter("notifyStartAct"));
		LocalBroadcastHelper.registerReceiver(serverErrorReceiver, new IntentFilter("start_serverErrorAct"));
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		// Saves the package and time that the next onStart of any screen will compare against.
		lastPackageName = BrimelixApplication.getTopPackageName();
		lastStopTime = System.currentTimeMillis();
		resumed = false;
		LocalBroadcastHelper.unregisterReceiver(notifyReceiver);
		LocalBroadcastHelper.unregisterReceiver(serverErrorReceiver);
	}

	/**
	 * Every start made through a screen, including those made by its receivers and listeners,
	 * slides in from the right.
	 */
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.translate_in_from_right, R.anim.fade_out);
		
	}

	@Override
	public void finish() {
		// Set before finishing, so that the screen shown next does not treat the change as a
		// return from another app.
		lastPackageName = getPackageName();
		super.finish();
		
		// Every screen except the menu leaves with the slide-out animation.
		if (!(this instanceof MenuActivity)) {
			overridePendingTransition(R.anim.fade_in, R.anim.translate_out_from_right);
		}
	}

	public boolean isActivityResumed() {
		return resumed;
	}

	// The names other versions' screens use for these members.
	protected final BaseActivity context = this;
	/**
	 * Aliases of handler; they hold the same object, and every release or unregister helper below
	 * acts on it.
	 */
	protected final WeakActivityHandler requestContext = handler, taskContext = handler, requestHandler = handler;
	public LoadingDialog progressHelper;

	public static <T extends View> T findView(Activity activity, int resId) {
		return ViewFinder.findView(activity, resId);
	}

	/**
	 * findView and findChildView both delegate to the same ViewFinder call.
	 */
	public static <T extends View> T findView(View baseView, int resId) {
		return ViewFinder.findView(baseView, resId);
	}

	public static <T extends View> T findChildView(View baseView, int resId) {
		return ViewFinder.findView(baseView, resId);
	}

	/**
	 * Forwards to showToast, which only records an analytics event.
	 */
	public void trackEvent(String eventId) {
		showToast(eventId);
	}

	public WeakActivityHandler getRequestHandler() {
		return requestHandler;
	}

	/** Drops a screen's handler's pending work; the caller keeps the null it returns. */
	public <T extends android.os.Handler> T releaseHandler(T handler) {
		// A null handler is allowed and simply gives back null.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		return null;
	}

	public <T extends android.os.Handler> T releaseListener(T listener) {
		return releaseHandler(listener);
	}

	/**
	 * Read when the object is constructed, before onCreate runs.
	 */
	protected final float density = BrimelixApplication.getDensity();

	public final WeakActivityHandler host = handler;

	protected WeakActivityHandler unregister(WeakActivityHandler h) { return releaseHandler(h); }
	protected WeakActivityHandler detachListener(WeakActivityHandler h) { return releaseHandler(h); }
	public static final ViewFinder viewFinder = deviceInfo;

	public void reportException(Throwable throwable, String where) {
		logError(throwable, where);
	}

	/** Opens the in-app web page with this address and title. */
	public void gotoActivityMiscWeb(String url, String title) {
		startActivity(new Intent(this, com.brimelix.app.activity.main.HtmlWebActivity.class).putExtra("url", url).putExtra("title", title));
	}


	/** Other versions' screen sizes, and their festival theme (this version has none: 0). */
	protected final float scaleFactor = BrimelixApplication.getDensity();
	/** The logged-in user, as onCreate found it. */
	protected UserInfo dataCenter;
	/** The festival look the screens show (2: festival images); none (0) unless set. */
	public static int festivalType;
	/**
	 * Created in onCreate with empty text and the short duration.
	 */
	public android.widget.Toast toastHelper;

	/**
	 * Both overloads delegate to the same ViewFinder lookups as findView.
	 */
	public static <T extends View> T fastFindView(Activity activity, int resId) {
		return ViewFinder.findView(activity, resId);
	}

	public static <T extends View> T fastFindView(View baseView, int resId) {
		return ViewFinder.findView(baseView, resId);
	}

	/** Screens make their request objects here (each screen calls it from its onCreate). */
	protected void initRequests() {
		// a screen without requests has nothing to make
	}

	/** A request changed the account: its config and assets are fetched again. */
	protected void onRequestSuccess() {
		new UserConfigRequest(null, null).sendRequest(null);
		new GetAssetDetailRequest(null, null).sendRequest(null);
	}


	protected final WeakActivityHandler resultListener = handler;
	protected final WeakActivityHandler activityContext = handler;
	/** The names other versions' screens use for normalDialog and loadingDialog (set in onCreate). */
	public PromptDialog tipDialog;
	public LoadingDialog loadingHelper;

	/**
	 * Records an analytics event, by way of trackEvent.
	 */
	public void logEvent(String eventId) { trackEvent(eventId); }

	/** Other versions' screens build their request (presenter) here; onCreate calls it before the screen lays out its views. */
	protected void initPresenter() {
	}

	/**
	 * getResColor and resolveColor both delegate to the application.
	 */
	public int getResColor(int colorId) {
		return BrimelixApplication.getResColor(colorId);
	}

	protected final WeakActivityHandler taskOwner = handler;
	public static <T extends View> T findActivityView(Activity activity, int resId) { return findView(activity, resId); }
	/**
	 * findActivityView and findViewIn forward to findView; releaseResultListener forwards to
	 * releaseHandler.
	 */
	public static <T extends View> T findViewIn(View baseView, int resId) { return findView(baseView, resId); }
	public <T extends android.os.Handler> T releaseResultListener(T listener) { return releaseHandler(listener); }
	/** Unregisters a local receiver; gives null for the field that held it. */
	protected BroadcastReceiver unregisterLocalReceiver(BroadcastReceiver receiver) {
		LocalBroadcastHelper.unregisterReceiver(receiver);
		return null;
	}
	/**
	 * Copies festivalType when the object is constructed; changes made to it later are not seen by
	 * this screen.
	 */
	protected final int styleMode = festivalType;
	/** The message dialog other versions' screens call dialog: closing it only hides it, so it shows again (onCreate makes it). */
	public PromptDialog dialog;

	/** Other versions' screens make their request tasks here (each screen calls it from its onCreate). */
	protected void initRequestTask() {
	}

	/** Other versions' name for the screen's request handler. */
	protected final WeakActivityHandler requestTag = handler;

	/**
	 * Records an analytics event, by way of trackEvent.
	 */
	public void analysisOnClick(String eventId) { trackEvent(eventId); }

	/** Other versions' names: a message in the screen's dialog, a colour resource's value. */
	public void showMessage(String message) { normalDialog.showMessage(message, false); normalDialog.reset(); }
	public int resolveColor(int colorRes) { return BrimelixApplication.getResColor(colorRes); }
	/** Other versions' names: leave the screen, hide the soft keyboard, report an error, a message dialog made ready. */
	public void back(boolean animate) { finish(); }
	/**
	 * Delegates to KeyboardUtil using this screen.
	 */
	public void hideSoftKeyboard() { com.brimelix.app.util.KeyboardUtil.hideKeyboard(this); }
	public void reportError(Throwable throwable, String where) { logError(throwable, where); }
	/** The screen's message dialog with this title and message, one button (the listener, when given, on it); the caller shows it. */
	public PromptDialog showOrCloseDialog(String title, String message, boolean twoButtons, boolean cancelable, View.OnClickListener listener) {
		normalDialog.setTitle(title);
		normalDialog.showMessage(message, false);
		// The settings go onto the one shared normalDialog, so they stay on it for the next
		// caller.
		normalDialog.setForceButtonMode(twoButtons);
		normalDialog.setCancelable(cancelable);
		normalDialog.setForceConfirmListener(listener);
		return normalDialog;
	}
}
