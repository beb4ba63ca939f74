package com.google.android.gms.ads;

/** Stand-in for the AdMob SDK's ad request (stubs/): it carries nothing, no ad is ever fetched. */
public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
