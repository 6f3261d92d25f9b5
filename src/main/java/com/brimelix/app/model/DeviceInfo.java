/*
 * Reads device facts from Android system services and Build: a composite serial cached in
 * preferences, the model, brand, OS release and the SIM line number. The static managers are
 * reassigned on each call that uses them. Instances separately hold the listing fields of one
 * device the user logged in from.
 */
package com.brimelix.app.model;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.util.Utils;

public class DeviceInfo {

    private static TelephonyManager telephonyManager = null;
    private static WifiManager wifiManager = null;

    /**
     * Builds the telephony device id (or ANDROID_ID when that is empty or throws), then the Wi-Fi
     * MAC with colons turned into 'h', then Build.SERIAL. The longer of this value and the cached
     * one wins, so the result never shrinks across calls. For example, a cached length of 40 and a
     * new length of 35 returns the cached value, and equal lengths also keep the cache.
     */
    public static String getDeviceSn() {
        String deviceSn;
        try {
        	
        	String cachedSn = PreferenceCache.getString2("default", "devices_sn", "");
        	
            telephonyManager = (TelephonyManager) BrimelixApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            wifiManager = (WifiManager) BrimelixApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            
            deviceSn = "";
            if (telephonyManager != null) {
                try {
                    deviceSn += telephonyManager.getDeviceId();
                    if (Utils.isEmpty(deviceSn)) {
                        deviceSn += Settings.Secure.getString(BrimelixApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                    deviceSn = "";
                    deviceSn += Settings.Secure.getString(BrimelixApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                    Utils.logException(e, "from DevicesInfo.getImei().getDeviceId");
                }
            }

            if (wifiManager != null) {
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                if (wifiinfo != null) {
                    deviceSn += ("" + wifiinfo.getMacAddress()).replaceAll(":", "h");
                }
            }

            deviceSn += Build.SERIAL;
            
            //取长度较长的序列号，并缓存
            if(deviceSn.length() > cachedSn.length()) {
            	// Stores the new value only when it is strictly longer than the cached one.
            	PreferenceCache.putString2("default", "devices_sn", deviceSn);
            } else {
            	deviceSn = cachedSn;
            }
        } catch (Exception e) {
        	// Any failure above returns "none" plus the serial and leaves the cache unchanged.
        	e.printStackTrace();
            Utils.logException(e, "from DevicesInfo.getImei()");
            deviceSn = "";
            deviceSn += "none" + Build.SERIAL;
        }
        return deviceSn;
    }


    public static String getModel(){
        String model = "";
        model += Build.MODEL;//获取手机型号
        return model;
    }

    public static String getBrand() {
        String brand = "";
        brand += Build.BRAND;//获取手机厂商
        return brand;
    }

    public static String getSystemVersion(){
        String ver = "";
        ver= Build.VERSION.RELEASE;//获取手机版本号
        return ver;
    }

    /**
     * Returns the SIM line number with "+86" removed. A null value, or one of five characters or
     * fewer, gives an empty string. For example, "+86" followed by 11 digits returns the 11
     * digits.
     */
    public static String getPhoneNumber(){
        telephonyManager = (TelephonyManager) BrimelixApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = "";
            if (telephonyManager != null) {
                phoneNum=telephonyManager.getLine1Number();
            }

        if (phoneNum != null && phoneNum.length() > 5) {
            phoneNum = phoneNum.replace("+86", "");
        } else {
            phoneNum = "";
        }
        return phoneNum;
    }

    // One device the user has logged in from (DeviceListRequest): its id, given name, platform and model.
    public String deviceId = "";
    /**
     * Plain listing fields, unrelated to the static helpers above; lastLoginTime is kept as text.
     */
    public String name = "";
    public String platform = "";
    public String model = "";
    public String lastLoginTime = "";
}
