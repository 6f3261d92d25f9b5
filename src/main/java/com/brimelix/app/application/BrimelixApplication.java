/*
 * Holds process-wide app state in static fields and tracks the app's open screens. onCreate sets
 * the singleton first, because PreferenceCache reads the instance when that class first loads. It
 * then starts the request queue, fires a LocalhostRequest, and fills the user, asset, project,
 * invest-list and switch-config fields from JSON cached in the "cache_name" preferences. Last it
 * records screen density and the realname.jpg paths. Screens register through addActivity and
 * removeActivity. logoutAndShowLogin, finishAllActivities and finishActivity close screens from a
 * copy of that list. Most accessors only read or replace the static fields, so each value lives
 * until another setter or loader replaces it.
 */
package com.brimelix.app.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.brimelix.app.R;
import com.brimelix.app.api.request.LocalhostRequest;
import com.brimelix.app.api.request.LogoutRequest;
import com.brimelix.app.event.VolleyUtil;
import com.brimelix.app.model.AccountSettings;
import com.brimelix.app.model.ActivityList;
import com.brimelix.app.model.AppConfig;
import com.brimelix.app.model.AssetSummary;
import com.brimelix.app.model.AssetSummary2;
import com.brimelix.app.model.Message2;
import com.brimelix.app.model.Project;
import com.brimelix.app.model.ProjectReward;
import com.brimelix.app.model.UserInfo;
import com.brimelix.app.activity.main.LoginAgainActivity;
import com.brimelix.app.util.LogUtil;
import com.brimelix.app.util.Md5Util;
import com.brimelix.app.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrimelixApplication extends Application {
    /**
     * Synchronized because screens may add or remove themselves from several threads. Every loop
     * here iterates over a copy, so finishing screens never changes the list being walked.
     */
    private static final List activities = Collections.synchronizedList(new ArrayList());
    private static BrimelixApplication app;
    /**
     * Filled by loadAssetRows with Message2 rows; null until a cached "rows" array has been read.
     */
    private static volatile List assetRows = null;
    private static float density;
    private static boolean firstRun = true;
    /**
     * Set and read only through its accessors. Kept volatile so a change on one thread is seen on
     * the others.
     */
    private static volatile boolean loginAgainPending = false;
    private static volatile ActivityList activityList = null;
    private static volatile AssetSummary assetDetail = null;
    private static volatile AssetSummary assetOverview = null;
    /**
     * Internal cache path for realname.jpg, set at the end of every onCreate.
     */
    public static String cacheRealNamePath = null;
    public static boolean debugMode = false;
    /**
     * External realname.jpg path. It is set only when external storage is mounted, so it may stay
     * null.
     */
    public static String externalRealNamePath = null;
    /**
     * Created while this class initializes; with no Looper argument it binds to the looper of that
     * thread.
     */
    public static Handler mainHandler = new Handler();
    private static volatile List myInvestList = null;
    private static volatile List projectList = null;
    private static volatile AppConfig switchConfig = null;
    private static volatile UserInfo userInfo = null;
    private static String versionName = "";
    public static volatile ProjectReward primaryStore = null;
    public static volatile ProjectReward secondaryStore = null;

    public static void addActivity(final Activity activity) {
        BrimelixApplication.activities.add(activity);
    }

    /**
     * Returns the MD5 hex of the app's first signing certificate. Flag 64 is
     * PackageManager.GET_SIGNATURES. Any failure, including a missing signature, yields the fixed
     * error text instead of throwing.
     */
    public static String getSignature() {
        String temp;
        try {
            final PackageInfo localPackageInfo = getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 64);
            temp = Md5Util.digestHex(localPackageInfo.signatures[0].toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            temp = "getSingInfo error";
        }
        return temp;

    }

    /**
     * Both cached strings are parsed before userInfo is assigned. Malformed JSON text in either
     * one therefore leaves userInfo unchanged, which is null at first start. An empty cache gives
     * a UserInfo built from an empty JSON object.
     */
    private void loadUserCache() {
        try {
            String cacheUserInfo = PreferenceCache.getString2("cache_name", "userInfo", "");
            String cacheUserConfig = PreferenceCache.getString2("cache_name", "userConfig", "");
            JSONObject userInfoJS = Utils.isEmpty(cacheUserInfo) ? new JSONObject() : new JSONObject(cacheUserInfo);
            JSONObject userConfigJS = Utils.isEmpty(cacheUserConfig) ? new JSONObject() : new JSONObject(cacheUserConfig);
            userInfo = new UserInfo(userInfoJS);
            userInfo.setSettings(new AccountSettings(userConfigJS));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always leaves assetOverview non-null: an empty cache or unparsable JSON both fall back to a
     * summary built from an empty object.
     */
    private void loadAssetOverviewCache() {
        String cacheAsset = PreferenceCache.getString2("cache_name", "assetOverview", "");
        try {
            if (Utils.isEmpty(cacheAsset)) {
                assetOverview = new AssetSummary(new JSONObject());
            } else {
                assetOverview = new AssetSummary(new JSONObject(cacheAsset));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.logException(e, "BrimelixApplication.freshAssetOverview()");
            assetOverview = new AssetSummary(new JSONObject());
        }
    }

    /**
     * Same fallback as loadAssetOverviewCache: switchConfig ends non-null even when the cache is
     * empty or corrupt.
     */
    private void loadSwitchConfigCache() {
        String cacheSwitch = PreferenceCache.getString2("cache_name", "switchConfig", "");
        try {
            if (Utils.isEmpty(cacheSwitch)) {
                switchConfig = new AppConfig(new JSONObject());
            } else {
                switchConfig = new AppConfig(new JSONObject(cacheSwitch));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.logException(e, "BrimelixApplication.freshSwitchConfig()");
            switchConfig = new AppConfig(new JSONObject());
        }
    }


    /**
     * Despite its name, this stores the ActivityList that getAppConfig returns.
     */
    public static void setAppConfig(ActivityList _activityList) {
        BrimelixApplication.activityList = _activityList;
    }

    public static void setSwitchConfig(AppConfig _switchConfig) {
        BrimelixApplication.switchConfig = _switchConfig;
    }

    public static void setAssetOverview(AssetSummary _assetOverview) {
        assetOverview = _assetOverview;
    }

    /**
     * The new user inherits the settings of the user it replaces, so a fresh login keeps the
     * cached AccountSettings. _userInfo must be non-null; its token is written to the "userToken"
     * preference every time.
     */
    public static void setUserInfo(UserInfo _userInfo) {
        if (BrimelixApplication.userInfo != null) {
            _userInfo.setSettings(BrimelixApplication.userInfo.settings);
        }
        userInfo = _userInfo;
        PreferenceCache.putString2("cache_name", "userToken", _userInfo.getToken());
    }

    public static void setAssetRows(List assetRows) {
        BrimelixApplication.assetRows = assetRows;
    }

    public static void setLoginAgainPending(boolean loginAgainPending) {
        BrimelixApplication.loginAgainPending = loginAgainPending;
    }

    public static boolean isLoginAgainPending() {
        return loginAgainPending;
    }

    public static BrimelixApplication getInstance() {
        return app;
    }

    public static void removeActivity(final Activity activity) {
        BrimelixApplication.activities.remove(activity);
    }

    public static void setAssetDetail(AssetSummary _assetDetail) {
        assetDetail = _assetDetail;
    }

    /**
     * Builds AssetSummary2 objects into the AssetSummary-typed field. It falls back to an empty
     * object on an empty or bad cache, like the other loaders.
     */
    public void loadAssetDetailCache() {
        String cacheDetail = PreferenceCache.getString2("cache_name", "assetDetail", "");
        try {
            if (Utils.isEmpty(cacheDetail)) {
                assetDetail = new AssetSummary2(new JSONObject());
            } else {
                assetDetail = new AssetSummary2(new JSONObject(cacheDetail));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            assetDetail = new AssetSummary2(new JSONObject());
        }
    }

    public static void setFirstRun(boolean firstRun) {
        BrimelixApplication.firstRun = firstRun;
    }

    public static List getAssetRows() {
        return assetRows;
    }

    /**
     * Reads the "assetOverview" cache key, the same one loadAssetOverviewCache uses, and takes
     * Data.rows from it. assetRows is replaced only when that array exists. Otherwise the previous
     * list, null at start, stays. Non-object entries are skipped, so {"Data":{"rows":[{..},7]}}
     * gives one Message2.
     */
    public static void loadAssetRows() {
        String cacheInves = PreferenceCache.getString2("cache_name", "assetOverview", "");
        try {
            JSONObject jsChildInves;
            if (Utils.isEmpty(cacheInves)) {
                jsChildInves = new JSONObject();
            } else {
                jsChildInves = new JSONObject(cacheInves);
            }
            if (jsChildInves != null) {
                JSONObject jsData = jsChildInves.optJSONObject("Data");
                if (jsData != null) {
                    JSONArray jsRows = jsData.optJSONArray("rows");
                    if (jsRows != null) {
                        assetRows = new ArrayList();
                        for (int i = 0; i < jsRows.length(); i++) {
                            JSONObject jsRow = jsRows.optJSONObject(i);
                            if (jsRow != null) {
                                assetRows.add(new Message2(jsRow));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is reset to empty before parsing. It is therefore never null after this call, and a
     * parse error leaves it empty.
     */
    public static void loadMyInvestList() {
        String cacheMyInves = PreferenceCache.getString2("cache_name", "myInvestList", "");
        myInvestList = new ArrayList();
        try {
            JSONObject jsChildInves;
            if (Utils.isEmpty(cacheMyInves)) {
                jsChildInves = new JSONObject();
            } else {
                jsChildInves = new JSONObject(cacheMyInves);
            }
            if (jsChildInves != null) {
                // Entries of the cached "BidList" array that are not JSON objects are skipped.
                JSONArray jsRows = jsChildInves.optJSONArray("BidList");
                if (jsRows != null) {
                    for (int i = 0; i < jsRows.length(); i++) {
                        JSONObject jsRow = jsRows.optJSONObject(i);
                        if (jsRow != null) {
                            myInvestList.add(new Project(jsRow));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * An empty cache leaves projectList as it was, null at start. A parse error sets it to null. A
     * valid object without "rows" gives an empty list.
     */
    public static void loadProjectList() {
        String proList = PreferenceCache.getString2("cache_name", "projectlist", "");
        try {
            if (!Utils.isEmpty(proList)) {
                JSONObject jsChildInves = new JSONObject(proList);
                if (jsChildInves != null) {
                    projectList = new ArrayList();
                    JSONArray jsRows = jsChildInves.optJSONArray("rows");
                    if (jsRows != null) {
                        for (int i = 0; i < jsRows.length(); i++) {
                            JSONObject jsRow = jsRows.optJSONObject(i);
                            if (jsRow != null) {
                                projectList.add(new Project(jsRow));
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            projectList = null;
        }

    }


    /**
     * 获取登录token信息
     */
    public static String getLoginToken() {
        // String concatenation turns a null token into the text "null", so this returns "" only
        // when no user is loaded or the token is already empty.
        return userInfo == null ? "" : ("" + userInfo.getToken());
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static AssetSummary getAssetOverview() {
        return assetOverview;
    }

    public static AssetSummary getAssetDetail() {
        return assetDetail;
    }

    public static List getMyInvestList() {
        return myInvestList;
    }

    public static List getProjectList() {
        return projectList;
    }

    public static AppConfig getSwitchConfig() {
        return switchConfig;
    }

    /**
     * 判断是否已登录。
     */
    public static boolean isLoggedIn() {
        // Login is judged by a non-blank phone number, not by the token. logoutAndShowLogin clears
        // only the token, so a user counts as logged in afterwards until userInfo is replaced.
        boolean result = false;
        if (userInfo != null) {
            final String phoneNum = userInfo.getPhoneNumber();
            if ((phoneNum != null) && (!"".equals(phoneNum.trim()))) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isLoggedInWithUserId() {
        // Stricter check: needs both a non-blank phone number and a non-empty getLoginToken
        // result.
        return isLoggedIn() && !Utils.isEmpty(getLoginToken());
    }

    /**
     * 获取Android系统版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 屏幕密度
     */
    public static float getDensity() {
        return density;
    }

    public static boolean needsLogin() {
        // firstRun is set in onCreate to !isLoggedIn(). A user logged in at launch therefore never
        // gets true here, unless setFirstRun(true) is called later.
        return firstRun && !isLoggedIn();
    }

    public static ActivityList getAppConfig() {
        return activityList;
    }

    /**
     * 获取登录手机号
     */
    public static String getUserToken() {
        // Returns the phone number, not the token; "" only when no user is loaded.
        return userInfo == null ? "" : ("" + userInfo.getPhoneNumber());
    }

    public static String getVersionName() {
        // Cached after the first lookup; it is looked up again only while the value is still
        // empty. If the package lookup fails, the app_versionCode string resource is used instead.
        if (Utils.isEmpty(versionName)) {
            try {
                versionName = "" + getInstance().getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                versionName = "" + getInstance().getResources().getString(R.string.app_versionCode);
            }
            LogUtil.debug("msg", "appversion-->" + versionName);
        }
        return versionName;
    }

    /**
     * 获取栈顶页面的Activity数量
     */
    public static int getRunningActivityCount() {
        // 0 when the top task belongs to another package, no task is listed, or the query is
        // refused.
        int result = 0;
        try {
            final ActivityManager manager = (ActivityManager) getInstance().getSystemService(
                    Context.ACTIVITY_SERVICE);
            // Only the topmost task is requested. getRunningTasks may list only the caller's own
            // tasks, and SecurityException is caught below.
            final List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            final ActivityManager.RunningTaskInfo info = tasks.isEmpty() ? null : tasks.get(0);
            if (info != null && getInstance().getPackageName().equals(info.topActivity.getPackageName())) {
                result = info.numActivities;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" when no task is listed or the query is refused, otherwise the package of the top
     * task's top activity.
     */
    public static String getTopPackageName() {
        String topPackageName = "";
        try {
            ActivityManager am = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks.isEmpty()) {
                return topPackageName;
            }
            ActivityManager.RunningTaskInfo info = tasks.get(0);
            ComponentName cn = info.topActivity;
            topPackageName = cn.getPackageName();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return topPackageName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any loader below. PreferenceCache captures getInstance() when that class
        // first loads, and every loader reads through it.
        app = this;
        // Called only for its effect of creating the shared request queue up front; the return
        // value is ignored.
        VolleyUtil.getRequestQueue();
        new LocalhostRequest(null, null).sendRequest(null);
        loadUserCache();
        loadAssetOverviewCache();
        loadAssetDetailCache();
        loadMyInvestList();
        loadProjectList();
        loadSwitchConfigCache();
        loadAssetRows();
        // Runs after loadUserCache, so it reflects the cached user: no phone number cached gives
        // firstRun true.
        setFirstRun(!isLoggedIn());
        density = getResources().getDisplayMetrics().density;
        // The external path is set only when external storage is mounted. With no app external
        // cache dir, the Android/data/<package>/cache folder is built and created by hand.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                externalRealNamePath = cacheDir.getAbsolutePath()
                        + File.separator + "realname.jpg";
            } else {
                try {
                    // 外存可用
                    cacheDir = new File(Environment
                            .getExternalStorageDirectory()
                            + File.separator
                            + "Android"
                            + File.separator
                            + "data"
                            + File.separator
                            + getPackageName()
                            + File.separator
                            + "cache");

                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    externalRealNamePath = cacheDir.getAbsolutePath()
                            + File.separator + "realname.jpg";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cacheRealNamePath = getCacheDir().getAbsolutePath() + File.separator
                + "realname.jpg";
    }

    /**
     * 清除所有页面的内容，并跳转到重新登录的页面
     */
    public void logoutAndShowLogin() {
        // Copied before anything is finished so that removing entries inside the loop cannot
        // disturb the iteration.
        List temp = new ArrayList(activities);
        Intent intent = new Intent(this, LoginAgainActivity.class);
        // The application context is not an Activity, so starting a screen from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
        Iterator iterator = temp.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            // LoginAgainActivity is kept open, since it was just started and should stay as the
            // only screen.
            if (!(activity instanceof LoginAgainActivity)) {
                activity.finish();
                activities.remove(activity);
            }
        }
        // Logout is sent only when a user is loaded. The token is then emptied both in memory and
        // in the "userToken" preference, while the rest of userInfo remains.
        if (getUserInfo() != null) {
            new LogoutRequest(null, null).sendRequest(null);
            userInfo.setToken("");
            PreferenceCache.putString2("cache_name", "userToken", "");
        }

    }

    public void finishAllActivities() {
        // Iterates over a copy because each pass removes the screen from the shared list.
        List temp = new ArrayList(activities);
        Iterator iterator = temp.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            activity.finish();
            activities.remove(activity);
        }

    }

    // The names other versions' screens use for these members.
    public static int getResColor(int colorId) {
        return getInstance().getResources().getColor(colorId);
    }

    public static int getColorValue(int colorId) {
        return getResColor(colorId);
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static UserInfo getAccount() {
        return getUserInfo();
    }

    public static UserInfo getAccountSession() {
        return getUserInfo();
    }

    public static String getUserPhone() {
        return getUserToken();
    }

    public static float getScaleFactor() {
        return getDensity();
    }

    public static AssetSummary getCachedAsset() {
        return getAssetDetail();
    }

    /** The last first page of messages the message list loaded, shown when a later load fails. */
    private static List cachedMessages;

    public static List getCachedMessages() {
        return cachedMessages;
    }

    public static void setCachedMessages(List messages) {
        cachedMessages = messages;
    }

    public static float D() { return getDensity(); }
    /** The text with its last tailLength characters in this colour and size (sp). */
    public static CharSequence formatSpan(int color, CharSequence text, int sizeSp, int tailLength) {
        android.text.SpannableString span = new android.text.SpannableString(text);
        int start = Math.max(0, text.length() - tailLength);
        span.setSpan(new android.text.style.ForegroundColorSpan(color), start, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new android.text.style.AbsoluteSizeSpan(sizeSp, true), start, text.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static List bankCards;

    /** The user's credit cards as last listed, as a copy; null before any list. */
    public static List getBankCards() {
        // Each call returns a fresh copy, so callers may change it freely. setBankCards, however,
        // keeps the list it is given as is.
        return bankCards == null ? null : new ArrayList(bankCards);
    }

    public static void setBankCards(List cards) {
        bankCards = cards;
    }

    /** Finishes every open screen of this class. */
    public static void finishActivity(Class screen) {
        // Loops over a copy and only calls finish(). Entries stay in the list until removeActivity
        // is called for them.
        for (Object activity : new ArrayList(activities)) {
            if (screen.isInstance(activity)) {
                ((Activity) activity).finish();
            }
        }
    }

    public static int getAppColor(int colorRes) { return getResColor(colorRes); }

    public static boolean isLogin() { return isLoggedIn(); }
    public static AssetSummary getUserAccount() {
        return getAssetDetail();
    }

    /** Closes every screen (a second back press on the unlock screen). */
    public void exitApp() {
        finishAllActivities();
    }

    /** The unlock screen (fingerprint) was started, and shown: reported to analytics like the other screens' events. */
    public static void onUnlockStart() {
        com.brimelix.app.event.AnalyticsHelper.onEvent(getInstance(), "unlock_start");
    }

    public static void onUnlockShow() {
        com.brimelix.app.event.AnalyticsHelper.onEvent(getInstance(), "unlock_show");
    }


    /** The guided first invest is over once guide mode (needsLogin) is. */
    public static boolean isGuideCompleted() { return !needsLogin(); }
    /**
     * Reads the flag onCreate set, or a later setFirstRun call, not the live login state.
     */
    public static boolean isNewUser() { return firstRun; }
    public static void setAccount(UserInfo account) { setUserInfo(account); }

    private static boolean investState;

    /** Whether the user is in the invest guide's step (true once they touched or closed it). */
    public static void setInvestState(boolean state) { investState = state; }

    private static com.brimelix.app.model.PurseData purseData;

    /** The regular purse's page as last loaded (PurseRegularTask); null before any. */
    public static com.brimelix.app.model.PurseData getPurseData() { return purseData; }
    public static void setPurseData(com.brimelix.app.model.PurseData data) { purseData = data; }
    public static boolean isNotifyEnabled() { return com.brimelix.app.push.PushNotifyHelper.isNotifyEnabled(); }
    /** Whether the regular purse's amount bar starts at the least amount (its switch config), or at the most. */
    public static boolean isMinimumDefault() { return switchConfig != null && switchConfig.fixedDepositConfig.defaultToMinimum; }
    public static boolean isMaximumDefault() { return !isMinimumDefault(); }
    /** The screen opened last that is still open, or null. */
    public static Activity getTopActivity() { synchronized (activities) { return activities.isEmpty() ? null : (Activity) activities.get(activities.size() - 1); } }
    /** The screens open now, oldest first (other versions' GlobalManager.getActivities). */
    @SuppressWarnings("unchecked")
    public java.util.List<Activity> getActivities() { return (java.util.List<Activity>) activities; }
}
