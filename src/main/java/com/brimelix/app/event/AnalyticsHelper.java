/*
 * Wraps the Umeng MobclickAgent analytics calls behind static helpers, so screens and share code
 * report events, errors and page lifecycle through one place. initAnalytics configures the agent
 * with the app key read by AnalyticsConfig and the channel from ChannelUtil, and turns on
 * encryption. The remaining helpers forward straight to the agent, some building event names from
 * a view id or a class name.
 */
package com.brimelix.app.event;

import android.content.Context;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.util.ChannelUtil;
import com.brimelix.app.util.LogUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
	/**
	 * Logs the channel first, then starts the agent with the same channel value used in the
	 * config, so a log line shows which channel was reported.
	 */
	public static final void initAnalytics(Context context){
		LogUtil.log("getChannel="+ChannelUtil.getChannel());
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context,
				AnalyticsConfig.getAppkey(context), ChannelUtil.getChannel()));
		// Set right after startWithConfigure, so encryption is on before any event from this class
		// is sent.
		MobclickAgent.enableEncrypt(true);
	}
	public static final void onEvent(Context context, String event){
		MobclickAgent.onEvent(context, event);
	}
	
	public static final void onEventWithLabel(Context context, String event, String label){
		MobclickAgent.onEvent(context, event, label);
	}
	
	/**
	 * Uses the application instance instead of a caller context, so errors can be reported from
	 * code that holds no Context.
	 */
	public static final void reportError(String error){
		MobclickAgent.reportError(BrimelixApplication.getInstance(), error);
	}
	public static final void reportThrowable(Throwable error){
		MobclickAgent.reportError(BrimelixApplication.getInstance(), error);
	}
	
	/**
	 * Meant to pair with onPause for the same context so the agent can measure time on the page.
	 */
	public static final void onResume(Context context){
		MobclickAgent.onResume(context);
	}
	public static final void onPause(Context context){
		MobclickAgent.onPause(context);
	}

	public static final void track(Context context, String event, java.util.Map<String, String> params){
		MobclickAgent.onEvent(context, event, params);
	}
	/**
	 * The event name is "input_" plus the view's numeric id, e.g. id 2131230845 gives
	 * "input_2131230845"; a view without an id reports "input_-1".
	 */
	public static final void trackInput(android.view.View input){ onEvent(input.getContext(), "input_" + input.getId()); }
	/** A screen (or its help) is left: reported as the screen's leave event. */
	public static final void onLeave(Context context){ onEvent(context, "leave_" + context.getClass().getSimpleName()); }
	/** The back key leaves the screen: the same leave event. */
	public static final void onPageBack(Context context){ onLeave(context); }
}
