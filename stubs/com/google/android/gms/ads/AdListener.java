package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad callbacks (stubs/): the stand-in ads never call them. */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
