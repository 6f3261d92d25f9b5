/*
 * Turns a pass-through push message into the intent of a screen to open. A message id takes
 * precedence over a link. The intent is handed on by local broadcast instead of being started
 * here.
 */
package com.brimelix.app.push;

import android.content.Intent;

import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.application.BrimelixApplication;
import com.brimelix.app.event.LocalBroadcastHelper;
import com.brimelix.app.util.IntentRouter;
import com.brimelix.app.util.Utils;

import org.json.JSONObject;

/**
 * 透传消息：{"notifyId": 消息id} 打开消息详情，{"url": 链接, "title": 标题} 打开链接。
 * 目标页面通过本地广播 "notifyStartAct"（extra "notify_intent"）交给当前页面启动。
 */
class PushMessageHandler {

	static void handle(JSONObject json) {
		Intent target = null;
		// Missing keys read as empty strings.
		String notifyId = json.optString("notifyId");
		String url = json.optString("url");
		// When both keys are present, only notifyId is used and the url is ignored.
		if (!Utils.isEmpty(notifyId)) {
			target = new Intent(BrimelixApplication.getInstance(), BrimelixXieyiActivity.class);
			target.putExtra("isMsgFromNotify", true);
			target.putExtra("msgId", notifyId);
		} else if (!Utils.isEmpty(url)) {
			target = IntentRouter.toIntent(url);
			target.putExtra("title", json.optString("title"));
		}
		// When neither key is usable, no broadcast is sent.
		if (target != null) {
			// Both kinds of target carry this flag, for the receiving page to read.
			target.putExtra("msg_need_start_main", true);
			Intent broadcast = new Intent("notifyStartAct");
			broadcast.putExtra("notify_intent", target);
			LocalBroadcastHelper.sendBroadcast(broadcast);
		}
	}
}
