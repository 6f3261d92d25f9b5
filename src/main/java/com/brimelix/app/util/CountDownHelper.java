package com.brimelix.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A ticker on the main thread: from its creation it waits the delay, then calls onTick every
 * interval with the milliseconds since its first tick, until cancel(), which calls onFinished.
 */
public abstract class CountDownHelper {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long interval;
	private long firstTick;
	private boolean cancelled;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (cancelled)
				return;
			long now = android.os.SystemClock.uptimeMillis();
			if (firstTick == 0)
				firstTick = now;
			onTick(now - firstTick);
			handler.postDelayed(this, interval);
		}
	};

	public CountDownHelper(long delay, long interval) {
		this.interval = interval;
		handler.postDelayed(tick, delay);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacks(tick);
		onFinished();
	}

	public abstract void onTick(long elapsedTime);

	public abstract void onFinished();
}
