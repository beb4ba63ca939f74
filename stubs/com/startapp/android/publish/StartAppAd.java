package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for the StartApp SDK's interstitial (stubs/): no ad loads, so showAd reports adNotDisplayed. */
public class StartAppAd extends Ad {

	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(this);
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
