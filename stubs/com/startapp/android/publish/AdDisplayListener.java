package com.startapp.android.publish;

/** Stand-in for the StartApp SDK's display callbacks (stubs/). */
public interface AdDisplayListener {
	void adHidden(Ad ad);

	void adDisplayed(Ad ad);

	void adClicked(Ad ad);

	void adNotDisplayed(Ad ad);
}
