/*
 * Plain data record for one promoted app, filled through the nested Builder, whose setters each
 * write one field and return the builder for chaining. create returns the same instance every
 * time, so setter calls made afterward still change it.
 */
package com.quasator.prank.ultimate;

import java.util.Random;

public class More {
	public static int NO_SOUND = -1;
	public static class Builder {
		More mWp;
		public Builder() {
			mWp =new More();
		}
		
		public More create() {
			return mWp;
		}
		
		public Builder setWeaponName(String wName) {
			mWp.mName =wName;
			return this;
		}

		public Builder setUri(String wUri){
			mWp.mUri=wUri;
			return this;
		}

		public Builder setDis(String wDis){
			mWp.mDis = wDis;
			return this;
		}
		public Builder setImgRes(int imgResId) {
			mWp.mImgResId =imgResId;
			return this;
		}

		public Builder setIconResId(int resId) {
			mWp.mIconResId =resId;
			return this;
		}
		
		public Builder setBackgroundColor(int color) {
			mWp.mBgColor = color;
			return this;
		}
	}
	
	
	
	private More() {}
	
	public String mDis;
	
	public String mUri;
	
	public int mImgResId;

	public String mName;
	
	public int mIconResId;

	public int mBgColor;
	
	private Random mRand = new Random();
	
	

	
}
