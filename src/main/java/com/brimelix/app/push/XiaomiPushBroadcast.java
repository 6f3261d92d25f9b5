/*
 * Receives Mi push callbacks. Pass-through messages whose flag is 1 are parsed as JSON and handed
 * to PushMessageHandler. Every other callback only records the latest content, topic, alias,
 * registration id or accepted time window into instance fields. Command results are stored only
 * when their result code is 0, and the arguments are taken positionally from the command's
 * argument list.
 */
package com.brimelix.app.push;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.brimelix.app.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送各类事件的接收器。
 */
public class XiaomiPushBroadcast extends PushMessageReceiver {

     /**
      * Starts at -1 and is not assigned anywhere in this class.
      */
     private long mResultCode = -1;
     private String mReason;
     private String mCommand;
     private String mMessage;
     private String mRegId;
     private String mAlias;
     private String mTopic;
     private String mStartTime;
     private String mEndTime;

	public XiaomiPushBroadcast() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	 @Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		 // The content is stored before the flag check, so non-pass-through messages still
		 // overwrite mMessage.
		 mMessage = message.getContent();
		if (message.getPassThrough() == 1) {// 1:透传消息 0:通知栏消息
			LogUtil.log("MiPushMessage", "getContent:" + mMessage);
			try {
				// Content that is not a JSON object throws JSONException, which is printed, and
				// the handler is then not called.
				JSONObject json = new JSONObject(mMessage);
				if (json != null) {
					PushMessageHandler.handle(json);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		mMessage = message.getContent();
        // A topic takes precedence over an alias, so only one of mTopic or mAlias changes per
        // message, and neither changes when both are empty.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A null list, or one with too few elements, yields null arguments, so a success with no
        // arguments stores null into the field.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the command string selects the field. A command that matches no literal, including
        // any spelling not written exactly as below, is ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses two arguments, taken as the start and
                // end of the window.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // This repeats the register branch of onCommandResult, so either callback can set mRegId;
        // cmdArg2 is not used here.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
	}
}
