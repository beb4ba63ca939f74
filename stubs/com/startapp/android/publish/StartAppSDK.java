package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp SDK's set-up call (stubs/): there is no ad service to set up. */
public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
