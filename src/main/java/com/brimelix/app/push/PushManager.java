/*
 * Registers for push by delegating straight to PushHelper.
 */
package com.brimelix.app.push;

/**
 * 推送入口（关于页面调用），注册同 PushHelper.init
 */
public class PushManager {

	public static void init() {
		PushHelper.init();
	}
}
