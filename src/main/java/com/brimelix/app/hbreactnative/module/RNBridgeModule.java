/*
 * Exposes a React Native native module that lets script code open a screen described by a
 * parameter string, close the current activity, or open the system Wi-Fi settings. Each method
 * acts on whichever activity is current at call time and does nothing when there is none.
 */
package com.brimelix.app.hbreactnative.module;

import android.app.Activity;
import android.content.Intent;

import com.dodola.rocoo.Hack;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brimelix.app.util.IntentRouter;

public class RNBridgeModule extends ReactContextBaseJavaModule {
	public RNBridgeModule(ReactApplicationContext reactContext) {
		super(reactContext);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getName() {
		// The module is reached from JavaScript under this name.
		return "RNBridge";
	}
	
	@ReactMethod
	public void jsBridgeOpen(String callParams){
		// When the router returns null, the method does nothing and does not report the failure
		// back to the script.
		Intent intent = IntentRouter.toIntent(callParams);
		if(intent!=null){
			Activity activity = getCurrentActivity();
			if(activity!=null){
				activity.startActivity(intent);
			}
		}
	}
	
	@ReactMethod
	public void pop(){
		Activity activity = getCurrentActivity();
		if(activity!=null && !activity.isFinishing()){
			activity.finish();
		}
	}
	
	@ReactMethod
	public void openNetSetting(){
		Activity activity = getCurrentActivity();
		if(activity!=null){
			Intent intent = new Intent("android.settings.WIFI_SETTINGS");
			// Checking for a resolving activity first avoids the exception startActivity would
			// throw when no settings screen handles this action.
			if(intent.resolveActivity(activity.getPackageManager())!=null){
				activity.startActivity(intent);
			}
		}
	}
}
