package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClosed;

/** Stand-in for the Appnext SDK's interstitial (stubs/): it never loads, so isAdLoaded() is false. */
public class Interstitial {

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
	}

	public boolean isAdLoaded() {
		return false;
	}

	public void showAd() {
	}
}
