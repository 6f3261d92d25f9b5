/*
 * Hosts a React Native root view whose JS bundle is read from a file path given in the launching
 * intent. The intent also supplies the registered component name and a launch-options bundle.
 * Pause, resume, destroy and back presses are forwarded to the ReactInstanceManager once it
 * exists. Back presses go to React first, and the handler passed on resume is the way back to the
 * default behaviour. When loading throws, the error is reported with the path and options, and the
 * activity is left without the React content view.
 */
package com.brimelix.app.hbreactnative.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.brimelix.app.R;
import com.brimelix.app.hbreactnative.packages.BrimelixReactPackage;
import com.brimelix.app.event.AnalyticsHelper;
import com.brimelix.app.util.Utils;

public class BrimelixReactActivity extends Activity {
	private ReactInstanceManager reactInstanceManager;
	private ReactRootView reactRootView;
	private boolean useDeveloperSupport = false;
	private DefaultHardwareBackBtnHandler backPressHandler = new BackPressHandler(this);

	public BrimelixReactActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	// 供返回键处理器调用默认的返回行为
	static void invokeSuperOnBackPressed(BrimelixReactActivity activity) {
		activity.superOnBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initReactRootView();
	}

	private void initReactRootView() {
		String sdcardBundlePath = "", registerNameInBundle = "";
		Bundle entryParams = null;
		try {
			Intent intent = this.getIntent();
			entryParams = intent.getBundleExtra("launch_option");
			sdcardBundlePath = intent.getStringExtra("bundle_path");
			registerNameInBundle = intent.getStringExtra("register_name_in_bundle");
			reactRootView = new ReactRootView(this);
			ReactInstanceManager.Builder builder = ReactInstanceManager.builder().setApplication(getApplication());
			// useDeveloperSupport is false and never reassigned here, so the bundle always comes
			// from the file path extra rather than from the asset.
			if (useDeveloperSupport) {
				builder.setBundleAssetName("index.RN.FAQ.bundle").setJSMainModuleName("index.android");
			} else {
				builder.setJSBundleFile(sdcardBundlePath);
			}
			builder.addPackage(new MainReactPackage()).addPackage(new BrimelixReactPackage())// 添加Hebao自定义的ReactNative模块
					.setUseDeveloperSupport(useDeveloperSupport).setInitialLifecycleState(LifecycleState.RESUMED);
			reactInstanceManager = builder.build();
			reactRootView.startReactApplication(reactInstanceManager, registerNameInBundle, entryParams);
			setContentView(reactRootView);
		} catch (Exception e) {
			// The report carries the bundle path, the launch options if they were read, and the
			// exception message (empty when the message is null or empty).
			StringBuilder sb = new StringBuilder();
			sb.append("BrimelixReactActivity.initReactRootView(), load sdcard bundle error, path=" + sdcardBundlePath);
			if(entryParams!=null){
				sb.append(", entryParams=" + entryParams.toString());
			}
			sb.append(", exceptionInfo="+(Utils.isEmpty(e.getMessage())?"":e.getMessage()));
			AnalyticsHelper.reportError(sb.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// If setup failed before the manager was built, the manager is null and back falls through
		// to the default behaviour instead of going to React.
		if (reactInstanceManager != null) {
			reactInstanceManager.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostPause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostResume(this, backPressHandler);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The root view is unmounted before the manager is destroyed, and both fields are nulled
		// so later lifecycle calls skip them.
		if (reactRootView != null) {
			reactRootView.unmountReactApplication();
			reactRootView = null;
		}
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostDestroy(this);
			reactInstanceManager.destroy();
			reactInstanceManager = null;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including one triggered by the bridge's pop, plays this exit transition.
		overridePendingTransition(R.anim.fade_in,R.anim.translate_out_from_right);
	}

	private void superOnBackPressed() {
		// The static helper cannot call super on another instance, so this private wrapper gives
		// it access to Activity's default back behaviour.
		super.onBackPressed();
	}
}
