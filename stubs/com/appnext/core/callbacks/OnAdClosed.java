package com.appnext.core.callbacks;

/** Stand-in for the Appnext SDK's close callback (stubs/). */
public interface OnAdClosed {
	void onAdClosed();
}
