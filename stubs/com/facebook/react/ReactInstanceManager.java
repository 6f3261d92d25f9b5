/*
 * Stand-in for React Native's ReactInstanceManager (com.facebook.react:react-native, the API with
 * onHostResume/onHostPause/onHostDestroy that the app calls). No JavaScript engine runs here and no
 * bundle is read: a root view started with this manager gets the React context at once, holding the
 * native modules of the added packages, so they can be called as the page's JavaScript calls them.
 * With no JavaScript to take the back key, onBackPressed goes to the activity's default handler, as
 * React Native does when JavaScript does not consume the key.
 */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
	private final Application application;
	private final List<ReactPackage> packages;
	private LifecycleState lifecycleState;
	private ReactContext currentReactContext;
	private Activity currentActivity;
	private DefaultHardwareBackBtnHandler defaultBackButtonImpl;
	private final List<ReactRootView> attachedRootViews = new ArrayList<ReactRootView>();

	private ReactInstanceManager(Builder builder) {
		application = builder.application;
		packages = builder.packages;
		lifecycleState = builder.initialLifecycleState;
	}

	public static Builder builder() {
		return new Builder();
	}

	public ReactContext getCurrentReactContext() {
		return currentReactContext;
	}

	void attachRootView(ReactRootView rootView) {
		attachedRootViews.add(rootView);
		if (currentReactContext == null) {
			ReactApplicationContext context = new ReactApplicationContext(application);
			List<NativeModule> modules = new ArrayList<NativeModule>();
			for (ReactPackage reactPackage : packages) {
				modules.addAll(reactPackage.createNativeModules(context));
			}
			context.initializeWithModules(modules);
			if (lifecycleState == LifecycleState.RESUMED && currentActivity != null) {
				context.onHostResume(currentActivity);
			}
			currentReactContext = context;
		}
	}

	void detachRootView(ReactRootView rootView) {
		attachedRootViews.remove(rootView);
	}

	public void onBackPressed() {
		if (defaultBackButtonImpl != null) {
			defaultBackButtonImpl.invokeDefaultOnBackPressed();
		}
	}

	public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
		this.defaultBackButtonImpl = defaultBackButtonImpl;
		currentActivity = activity;
		lifecycleState = LifecycleState.RESUMED;
		if (currentReactContext != null) {
			currentReactContext.onHostResume(activity);
		}
	}

	public void onHostPause(Activity activity) {
		defaultBackButtonImpl = null;
		lifecycleState = LifecycleState.BEFORE_RESUME;
		if (currentReactContext != null) {
			currentReactContext.onHostPause();
		}
	}

	public void onHostDestroy(Activity activity) {
		if (activity == currentActivity) {
			lifecycleState = LifecycleState.BEFORE_CREATE;
			if (currentReactContext != null) {
				currentReactContext.onHostDestroy();
			}
			currentActivity = null;
		}
	}

	public void destroy() {
		if (currentReactContext != null) {
			currentReactContext.destroy();
			currentReactContext = null;
		}
		attachedRootViews.clear();
	}

	public static class Builder {
		private final List<ReactPackage> packages = new ArrayList<ReactPackage>();
		private Application application;
		private String jsBundleFile;
		private String jsMainModuleName;
		private boolean useDeveloperSupport;
		private LifecycleState initialLifecycleState;

		public Builder setApplication(Application application) {
			this.application = application;
			return this;
		}

		public Builder setBundleAssetName(String bundleAssetName) {
			jsBundleFile = "assets://" + bundleAssetName;
			return this;
		}

		public Builder setJSMainModuleName(String jsMainModuleName) {
			this.jsMainModuleName = jsMainModuleName;
			return this;
		}

		public Builder setJSBundleFile(String jsBundleFile) {
			this.jsBundleFile = jsBundleFile;
			return this;
		}

		public Builder addPackage(ReactPackage reactPackage) {
			packages.add(reactPackage);
			return this;
		}

		/**
		 * This flag, like the bundle file and main module name, is only stored here and never
		 * read. React Native uses them to load the JavaScript bundle or fetch it from the
		 * development server.
		 */
		public Builder setUseDeveloperSupport(boolean useDeveloperSupport) {
			this.useDeveloperSupport = useDeveloperSupport;
			return this;
		}

		public Builder setInitialLifecycleState(LifecycleState initialLifecycleState) {
			this.initialLifecycleState = initialLifecycleState;
			return this;
		}

		/**
		 * Build checks nothing in this stub. React Native's builder throws when no application is
		 * set, or when neither a bundle file nor a main module name is given.
		 */
		public ReactInstanceManager build() {
			return new ReactInstanceManager(this);
		}
	}
}
