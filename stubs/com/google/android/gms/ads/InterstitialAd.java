package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the AdMob SDK's interstitial (stubs/): it never loads, so isLoaded() is false. */
public class InterstitialAd {
	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Shows nothing: with no ad loaded there is nothing to close. */
	public void show() {
	}
}
