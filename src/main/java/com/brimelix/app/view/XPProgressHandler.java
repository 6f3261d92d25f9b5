package com.brimelix.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 2 runs the experience animation one 1% step every 10 ms: past a full bar while levels are
 * still to pass it starts again from zero at the next level; it ends on the target fill. The
 * progress text counts the added experience up by interval per step.
 */
class XPProgressHandler extends Handler {
	final XPProgressView view;

	XPProgressHandler(XPProgressView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what != 2)
			return;
		XPProgressView v = view;
		v.tick++;
		float next = v.progress + 0.01f;
		if (v.isUpgrading && next >= 1f) {
			next = 0;
			v.level++;
			v.isUpgrading = --v.nextLevel > 0;
			if (v.updateListener != null)
				v.updateListener.onLevelUp(v.level);
		}
		boolean done = !v.isUpgrading && next >= v.targetProgress;
		v.progress = done ? v.targetProgress : next;
		v.displayProgress = done ? v.addXp : Math.min(v.addXp, v.tick * v.interval);
		v.progressBar.setProgress(v.progress);
		v.progressBar.setProgressText(v.showAddXpText && !done ? "+" + (int) v.displayProgress : "");
		if (!done)
			sendEmptyMessageDelayed(2, 10);
		else if (v.updateListener != null)
			v.updateListener.onXPUpdateFinish();
	}
}
