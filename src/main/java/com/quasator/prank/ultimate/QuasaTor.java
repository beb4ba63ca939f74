/*
 * Holds one entry's images, colour and sound resources, and plays its sounds through the
 * SoundPlayer given to setSoundPlayer, which must be called before either play method. Builder
 * fills a single instance, and create returns that same instance. playFightSound picks a random
 * index into mFSound and keeps its own random generator and repeat counters in each instance.
 */
package com.quasator.prank.ultimate;

import com.quasator.prank.ultimate.util.SoundPlayer;

import java.util.Random;

public class QuasaTor {
	 public int mImgResId ;
	 public String mName ;
	 public int mSSound;
	 public int[] mFSound;
	 public SoundPlayer mSPlayer;
	 public int mIconResId;
	 public int mBgColor;
	 /**
	  * Sentinel value for mSSound: playSelectedSound then plays nothing and returns it unchanged.
	  */
	 public static int NO_SOUND = -1;
	 private Random mRand = new Random();
	 /**
	  * Index into mFSound of the last fight sound played, starting at 0. mPlaySameSound counts how
	  * many times in a row the same index has been drawn again.
	  */
	 private int mLastPlaySound;
	 private int mPlaySameSound=0;
	 
	 public static class Builder{
		 QuasaTor mWp = new QuasaTor();
		 public QuasaTor create(){
			 return mWp;
		 }
		 
		 public Builder setWeaponName(String wName){
			 mWp.mName = wName;
			 return this;
		 }
		 
		 public Builder setImgRes(int imgResId){
			 mWp.mImgResId = imgResId;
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
			mWp.mIconResId = resId;
			return this;
		}
		
		
		 public Builder setBackgroundColor(int color) {
				mWp.mBgColor = color;
				return this;
			}
	 }
	 
	 private QuasaTor() {}
	 
	 
	 public void setSoundPlayer(SoundPlayer sp){
		 mSPlayer = sp;
	 }
	 
	 public int playSelectedSound(){
		 if(mSSound == NO_SOUND){
			 return NO_SOUND;
		 }
		 mSPlayer.load(mSSound);
		 mSPlayer.play();
		 return mSSound;
	 }
	 
	 public int playFightSound(){
		 // mFSound must be non-null, and an empty array makes the indexing below throw. With one
		 // sound, index 0 is used and the repeat counters are never touched.
		 int len = mFSound.length;
		 int sIdx = 0;
		 if(len > 1){
			 sIdx = mRand.nextInt(len);
			 // avoid repeating the same sound more than twice in a row
			 if(sIdx == mLastPlaySound){
				 mPlaySameSound++;
				 // Example with three sounds: index 1 plays, and a second draw of 1 raises the
				 // counter to 1 and plays again. A third draw of 1 makes it 2, so the loop redraws
				 // until another index appears and then resets the counter.
				 if(mPlaySameSound >=2){
						 while((sIdx=mRand.nextInt(len))==mLastPlaySound);
					     mPlaySameSound = 0;
				 }
			 }else{
				 mPlaySameSound = 0;
			 }
		 }
		
		 mSPlayer.load(mFSound[sIdx]);
		 mSPlayer.play();
		 mLastPlaySound = sIdx;
		 return mFSound[sIdx];
	 }
	 
	 public void release(){
		 mSPlayer.release();
	 }
}
