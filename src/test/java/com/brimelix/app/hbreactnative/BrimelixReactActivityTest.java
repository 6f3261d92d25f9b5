/*
 * Opens BrimelixReactActivity with a bundle path, module name and launch options, and checks that
 * its ReactRootView runs that module with those props. It then calls RNBridgeModule directly. The
 * bridge opens web links in HtmlWebActivity and app links through an intent that resolves to one
 * screen. It opens Wi-Fi settings only when a settings activity exists, and pop finishes the page.
 * open returns the controller so a test can drive the later lifecycle steps.
 */
package com.brimelix.app.hbreactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ViewGroup;

import com.brimelix.app.activity.main.HtmlWebActivity;
import com.brimelix.app.hbreactnative.module.RNBridgeModule;
import com.brimelix.app.hbreactnative.ui.activity.BrimelixReactActivity;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BrimelixReactActivityTest {

	private static ActivityController<BrimelixReactActivity> open() {
		Bundle options = new Bundle();
		// The faqId option must reach the root view's app properties unchanged.
		options.putString("faqId", "7");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrimelixReactActivity.class)
				.putExtra("bundle_path", "/sdcard/rn/index.android.bundle")
				.putExtra("register_name_in_bundle", "FAQ")
				.putExtra("launch_option", options);
		return Robolectric.buildActivity(BrimelixReactActivity.class, intent).setup();
	}

	private static ReactRootView rootView(BrimelixReactActivity activity) {
		// The root view is read as the first child of the content frame.
		return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void pageOpensAndBridgeOpensLinksWifiSettingsAndCloses() {
		BrimelixReactActivity activity = open().get();
		ReactRootView root = rootView(activity);
		assertEquals("FAQ", root.getJSModuleName());
		assertEquals("7", root.getAppProperties().getString("faqId"));
		RNBridgeModule bridge = root.getReactInstanceManager().getCurrentReactContext()
				.getNativeModule(RNBridgeModule.class);
		ShadowActivity shadow = shadowOf(activity);

		bridge.jsBridgeOpen("http://127.0.0.1/help.html");
		// getNextStartedActivity consumes the intent, so each check reads the one started by the
		// call just before it.
		Intent web = shadow.getNextStartedActivity();
		assertEquals(HtmlWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/help.html", web.getStringExtra("url"));
		// a link to a screen resolves to that one screen
		bridge.jsBridgeOpen("brimelix:///aviableTrade");
		// The started intent is resolved against the package manager; exactly one match shows the
		// link reaches a single screen.
		java.util.List<android.content.pm.ResolveInfo> screens = activity.getPackageManager().queryIntentActivities(shadow.getNextStartedActivity(), 0);
		assertEquals(1, screens.size());
		assertEquals(com.brimelix.app.activity.me.JiaoyiRecordActivity.class.getName(), screens.get(0).activityInfo.name);

		// no settings screen on the device: nothing is started
		bridge.openNetSetting();
		// Robolectric's package manager has no settings activity by default, and in that case
		// openNetSetting starts nothing.
		assertNull(shadow.getNextStartedActivity());
		ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.WifiSettings");
		// Registering a settings component with a WIFI_SETTINGS filter in the default category
		// lets the same call resolve and start.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(settings);
		IntentFilter wifi = new IntentFilter("android.settings.WIFI_SETTINGS");
		wifi.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(settings, wifi);
		bridge.openNetSetting();
		assertEquals("android.settings.WIFI_SETTINGS", shadow.getNextStartedActivity().getAction());

		bridge.pop();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyWithoutScriptHandlerClosesPageAndDestroyDetachesBridge() {
		ActivityController<BrimelixReactActivity> controller = open();
		BrimelixReactActivity activity = controller.get();
		RNBridgeModule bridge = rootView(activity).getReactInstanceManager().getCurrentReactContext()
				.getNativeModule(RNBridgeModule.class);
		// With no script back handler, back falls through to finishing the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Once the activity is destroyed, bridge calls do nothing: pop raises no error and a link
		// starts no activity.
		controller.pause().stop().destroy();
		bridge.pop();
		bridge.jsBridgeOpen("http://127.0.0.1/help.html");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
