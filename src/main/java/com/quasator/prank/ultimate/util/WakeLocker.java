/*
 * Keeps the screen on at dim level. The constructor creates a wake lock and acquires it at once.
 * release() drops the lock and forgets it, and the next acquire() builds a fresh one.
 */
package com.quasator.prank.ultimate.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLocker {
	
	static final String TAG = "WakeLocker";
	private PowerManager.WakeLock mLock;
	private String mTag;
	private Context mContext;

	public WakeLocker(Context context, String tag) {

		mContext = context;
		mTag = tag;
		mLock = create();
		mLock.acquire();
	}

	private PowerManager.WakeLock create() {
		PowerManager pm = (PowerManager) mContext
				.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock lock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, mTag);
		// Not counted: the acquire at creation and the one in acquire() are let go by one release.
		lock.setReferenceCounted(false);
		return lock;
	}

	public final void acquire() {
		if (mLock == null) {
			mLock = create();
		}
		mLock.acquire();

		ALog.d(TAG, "acquire a WakeLock");
	}

	public final void release() {
		// Nulling mLock after release makes the next acquire() create a new lock; a lock that is
		// not held is left as it is.
		if (mLock != null && mLock.isHeld()) {
			mLock.release();
			mLock = null;
			ALog.d(TAG, "release a WakeLock");
		}
	}
}
