/*
 * Stand-in for the Getui push SDK's in-memory download entry: one row of the download list as the
 * service reads it, with the rules for when the entry may (re)start. Columns data_1 to data_8,
 * data_10 and iswebicon are taken but not kept, as nothing reads them.
 */
package com.igexin.download;

public class DownloadInfo {
	/** Control value of a download the app has paused. */
	static final int CONTROL_PAUSED = 1;
	/** Visibility value of a download shown while running and once completed. */
	static final int VISIBILITY_NOTIFY_COMPLETED = 1;
	/** Wait before a retry, per failure so far, when the server named no retry delay. */
	static final long RETRY_WAIT = 30000L;

	public int mId;
	public String mUri;
	public boolean mNoIntegrity;
	public String mHint;
	public String mFileName;
	public String mMimeType;
	public int mDestination;
	public int mVisibility;
	public int mControl;
	public int mStatus;
	public int mNumFailed;
	/** Retry delay in seconds, 0 when none was given. */
	public int mRetryAfter;
	public int mRedirectCount;
	public long mLastMod;
	public long mCreateMod;
	public String mExtras;
	public String mCookies;
	public String mUserAgent;
	public String mReferer;
	public int mTotalBytes;
	public int mCurrentBytes;
	public String mETag;
	/** "wifi" for a download that may only run on Wi-Fi. */
	public String mData9;
	public boolean mMediaScanned;
	public volatile boolean mHasActiveThread;
	public boolean mNotice;

	public DownloadInfo(int id, String uri, boolean noIntegrity, String hint, String fileName,
			String mimeType, int destination, int visibility, int control, int status, int numFailed,
			int retryAfter, int redirectCount, long lastMod, long createMod, String extras, String cookies,
			String userAgent, String referer, int totalBytes, int currentBytes, String eTag, String data1,
			String data2, String data3, String data4, String data5, String data6, String data7,
			String data8, String data9, long data10, int isWebIcon, boolean mediaScanned) {
		mId = id;
		mUri = uri;
		mNoIntegrity = noIntegrity;
		mHint = hint;
		mFileName = fileName;
		mMimeType = mimeType;
		mDestination = destination;
		mVisibility = visibility;
		mControl = control;
		mStatus = status;
		mNumFailed = numFailed;
		mRetryAfter = retryAfter;
		mRedirectCount = redirectCount;
		mLastMod = lastMod;
		mCreateMod = createMod;
		mExtras = extras;
		mCookies = cookies;
		mUserAgent = userAgent;
		mReferer = referer;
		mTotalBytes = totalBytes;
		mCurrentBytes = currentBytes;
		mETag = eTag;
		mData9 = data9;
		mMediaScanned = mediaScanned;
	}

	/** Whether a network is up and, when roaming, roaming is allowed. */
	public boolean canUseNetwork(boolean mobileAllowed, boolean roamingAllowed) {
		return mobileAllowed && roamingAllowed;
	}

	public boolean hasCompletionNotification() {
		return Downloads.isStatusCompleted(mStatus) && mVisibility == VISIBILITY_NOTIFY_COMPLETED;
	}

	/** When a download waiting to retry may run again (ms). */
	public long restartTime() {
		return mLastMod + (mRetryAfter > 0 ? mRetryAfter * 1000L : RETRY_WAIT * mNumFailed);
	}

	/**
	 * For an entry just read from the list: new, pending, marked running (its thread ended with the
	 * last service), or waiting to retry with its wait over; not while paused.
	 */
	public boolean isReadyToStart(long now) {
		if (mControl == CONTROL_PAUSED) {
			return false;
		}
		if (mStatus == 192) {
			return true;
		}
		return isReadyToRestart(now);
	}

	/**
	 * For an entry already in the list: new, pending, or waiting to retry with its wait over; not
	 * while paused. A running entry has its thread already.
	 */
	public boolean isReadyToRestart(long now) {
		if (mControl == CONTROL_PAUSED) {
			return false;
		}
		if (mStatus == 0 || mStatus == 190) {
			return true;
		}
		return mStatus == 193 && (mNumFailed == 0 || restartTime() <= now);
	}
}
