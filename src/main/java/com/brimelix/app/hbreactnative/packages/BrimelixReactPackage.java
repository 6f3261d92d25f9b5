/*
 * Registers the app's native code with React Native. createNativeModules returns a new
 * RNBridgeModule bound to the given context, and the package supplies no JavaScript modules and no
 * view managers.
 */
package com.brimelix.app.hbreactnative.packages;

import com.brimelix.app.hbreactnative.module.RNBridgeModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 应用自定义的 React Native 模块：RNBridge
 */
public class BrimelixReactPackage implements ReactPackage {

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		// A fresh list and module are built on each call, so each React context gets its own
		// RNBridgeModule.
		List<NativeModule> modules = new ArrayList<NativeModule>();
		modules.add(new RNBridgeModule(reactContext));
		return modules;
	}

	@Override
	public List<Class<? extends JavaScriptModule>> createJSModules() {
		return Collections.emptyList();
	}

	@Override
	public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
		return Collections.emptyList();
	}
}
