/*
 * Handles a tap on a message row: it hides that row's unread marker, stores the message as the
 * adapter's selected message, marks it read and lowers the stored unread counter, then opens the
 * message detail screen with a slide-in animation. The adapter's context is cast to Activity for
 * the animated start, so the adapter must be built with an Activity context.
 */
package com.brimelix.app.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.brimelix.app.R;
import com.brimelix.app.activity.me.BrimelixXieyiActivity;
import com.brimelix.app.application.PreferenceCache;
import com.brimelix.app.model.Message2;

class MessageClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	final Message2 message;

	MessageClickListener(MessageListAdapter adapter, Message2 message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		v.findViewById(R.id.iv_msglist_new).setVisibility(View.GONE);
		adapter.selectedMessage = message;

		Intent intent = new Intent(adapter.context, BrimelixXieyiActivity.class);
		intent.putExtra("msgId", message.getId() + "");
		intent.putExtra("isMsgDetailsMode", true);

		// Only an unread message gets here, so tapping the same message again does not lower the
		// counter a second time.
		if (adapter.selectedMessage != null && !adapter.selectedMessage.isReadStatus()) {
			adapter.selectedMessage.setReadStatus(true);
			int msgCount = PreferenceCache.getInt2(
					"default", "msgDot", 0);
			PreferenceCache.putInt2(
					"default", "msgDot", --msgCount);
		}

		ActivityOptionsCompat options = ActivityOptionsCompat
				.makeCustomAnimation(adapter.context,
						R.anim.translate_in_from_right, R.anim.fade_out);
		ActivityCompat.startActivity((Activity) adapter.context, intent,
				options.toBundle());
	}
}
