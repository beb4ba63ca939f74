package com.quasator.prank.ultimate.util;

import android.util.Log;

/**
 * Debug log calls of the app.
 */
public final class ALog {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
