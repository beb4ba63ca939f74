/*
 * Data and sound playback for one grid entry: the Builder fills in name, image, sounds, icon,
 * animation and color, and a SoundPlayer attached with setSoundPlayer plays them.
 */
package com.quasator.prank.ultimate;

import com.quasator.prank.ultimate.util.SoundPlayer;

import java.util.Random;

public class Screen {
	public static int NO_SOUND = -1;
	public static class Builder {
		Screen mWp;
		public Builder() {
			mWp =new Screen();
		}
		
		public Screen create() {
			return mWp;
		}
		
		public Builder setWeaponName(String wName) {
			mWp.mName =wName;
			return this;
		}
		
		public Builder setImgRes(int imgResId) {
			mWp.mImgResId =imgResId;
			return this;
		}
		
		public Builder setSelectedSound(int slctSound) {
			mWp.mSSound = slctSound;
			return this;
		}
		public Builder setFightSounds(int[] fSounds) {
			mWp.mFSound = fSounds;
			return this;
		}
		
		public Builder setIconResId(int resId) {
			mWp.mIconResId =resId;
			return this;
		}
		
		public Builder setAnimId(int animId) {
			mWp.mAnimId = animId;
			return this;
		}
		
		public Builder setBackgroundColor(int color) {
			mWp.mBgColor = color;
			return this;
		}
	}
	
	
	
	private Screen() {}
	
	public void setSoundPlayer(SoundPlayer sp) {
		mSPlayer = sp;
	}
	
	/**
	 * When no selection sound is set, returns NO_SOUND without touching the player.
	 */
	public int playSelectedSound() {
		if (mSSound == NO_SOUND) {
			return NO_SOUND;
		}
		mSPlayer.load(mSSound);
		mSPlayer.play();
		return mSSound;
	}
	
	/**
	 * Needs a non-empty mFSound and an attached player. One repeat of the previous index is
	 * allowed, and a second forces a redraw: with last index 1, drawing 1 twice raises the count
	 * to 2, then it redraws until 0 or 2 and resets.
	 */
	public int playFightSound() {
		int len = mFSound.length;
		int sIdx = 0;
		
		if (len > 1) {
			sIdx = mRand.nextInt(len);
			if (sIdx == mLastPlaySound) {
				mPlaySameSound++;
				if (mPlaySameSound >= 2) {
					do {
						sIdx = mRand.nextInt(len);
					} while(sIdx == mLastPlaySound);
					mPlaySameSound = 0;
				}
			} else {
				mPlaySameSound = 0;
			}
		}
		
		mSPlayer.load(mFSound[sIdx]);
		mSPlayer.play();
		mLastPlaySound = sIdx;
		return mFSound[sIdx];
	}
	
	public void release() {
		mSPlayer.release();
	}
	
	public int mImgResId;
	public String mName;
		
	public int mIconResId;
	
	public int mSSound = NO_SOUND;
	
	/**
	 * Starts at 0, so on the first call index 0 counts as the previous sound.
	 */
	private int mLastPlaySound;
	private int mPlaySameSound;
	
	public int[] mFSound;

	private Random mRand =new Random();
	public SoundPlayer mSPlayer;
	
	public int mAnimId;

	public int mBgColor;
	
}
