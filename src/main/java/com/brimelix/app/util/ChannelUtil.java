/*
 * Finds the distribution channel id by scanning the installed APK for an entry under META-INF
 * whose name begins with "channel", then taking the text after its first underscore. The result is
 * cached in a static field, and a fixed default id is used when none is found.
 */
package com.brimelix.app.util;

import android.content.Context;

import com.brimelix.app.application.BrimelixApplication;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号获取类
 * 
 */
public class ChannelUtil {

	/**
	 * Holds the first non-empty id found. An empty scan result is not remembered, so each call
	 * rescans the APK until one is found.
	 */
	private static String cachedChannel = null;

	public static String getChannel() {
		String channel = getChannel(BrimelixApplication.getInstance(), "100010");
		if (Utils.isEmpty(channel)) {
			channel = "100010";
		}
		// endsWith is called on the literal, so the default is also returned for any suffix of
		// "unknown", such as "own" or "n".
		if ("unknown".endsWith(channel)){
			return "100010";
		}
		return channel;
	}

	/**
	 * The second argument is the value returned when neither the cache nor the scan yields an id.
	 */
	private static String getChannel(Context context, String channelPrefix) {
		String channel = channelPrefix;
		try {
			if (!Utils.isEmpty(cachedChannel)) {
				channel = cachedChannel;
			} else {
				cachedChannel = getChannelFromApk(context, "channel");
				if (!Utils.isEmpty(cachedChannel)) {
					channel = cachedChannel;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Utils.logException(e, "ChannelUtil.getChannel()");
		}
		return channel;
	}

	private static String getChannelFromApk(Context context,
			String channelPrefix) {
		// 从APK中读取渠道号
		String apkPath = context.getApplicationInfo().sourceDir;
		String channelBrefix = "META-INF/" + channelPrefix;
		String dataString = "";
		ZipFile apkZip = null;
		try {
			apkZip = new ZipFile(apkPath);
			Enumeration<?> enumeration = apkZip.entries();
			while (enumeration.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
				String entryName = zipEntry.getName();
				if (entryName.startsWith(channelBrefix)) {// 默认会在META-INF/channel_{channel}这样的文件
					dataString = entryName;
					break;
				}
			}
		} catch (Exception e) {
			// Any read error leaves dataString empty, so the method returns "" and the caller
			// falls back to the default.
			e.printStackTrace();
			Utils.logException(e, "ChannelUtil.getChannelFromApk()");
		} finally {
			if (apkZip != null) {
				try {
					apkZip.close();
				} catch (Exception e) {
					e.printStackTrace();
					Utils.logException(e, "ChannelUtil.getChannelFromApk()");
				}
			}
		}
		// Only the second piece is returned, e.g. "META-INF/channel_200300" gives "200300" and
		// "META-INF/channel_a_b" gives "a". With no match, the empty string splits into one piece
		// and "" is returned.
		if (dataString != null) {
			String[] split = dataString.split("_");
			if (split != null) {
				if (split.length >= 2) {
					return split[1];
				}

			}
		}
		return "";
	}
}
