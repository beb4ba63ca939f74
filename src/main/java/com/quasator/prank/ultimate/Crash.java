/*
 * Shows a randomly chosen crack image, scaled to the screen, in a full-screen system overlay that
 * ignores touches, then plays a break sound and vibrates as the preferences allow. A ShakeListener
 * built with the shake-count preference calls back once: the overlay is removed, its bitmap
 * recycled, and admobAD posts a runnable that shows the loaded Google interstitial or else a
 * StartApp ad. When either ad closes, or the StartApp ad cannot be shown, Main starts and this
 * activity finishes. onPause releases the player, and onDestroy removes the overlay if it is still
 * attached.
 */
package com.quasator.prank.ultimate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class Crash extends Activity {

	/**
	 * Shake count handed to the ShakeListener constructor. It is read from the string preference
	 * mendvibCountsPref, default "3".
	 */
	private int mendVipCount;

	private MediaPlayer mPlayer;
	Bitmap bm;
	private ViewGroup mTopView;
	private WindowManager wm;
	private SharedPreferences settings;
	private ShakeListener mShaker;
	private String PACKAGE_NAME;
	private Random random;
	private int height;
	private int width;
	private SharedPreferences sp;
	 /**
	  * Static, so all instances share one handler. It is created when the class loads and posts to
	  * that thread's looper.
	  */
	 public static Handler handler2 = new Handler();	
	 private InterstitialAd interstitial;	
	private int prot;

	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PreferenceManager.setDefaultValues(this, R.xml.settings, false);
		settings = PreferenceManager.getDefaultSharedPreferences(Crash.this);
		// The preference is stored as a string, so it is parsed here. A value that is not a whole
		// number makes Integer.parseInt throw NumberFormatException, and onCreate fails.
		mendVipCount = Integer.parseInt(settings.getString("mendvibCountsPref",
				"3"));
		random = new Random();
		PACKAGE_NAME = getApplicationContext().getPackageName();
		 DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);

	        height = metrics.heightPixels;
	        width = metrics.widthPixels;
		
		// nextInt(13) returns 0 to 12, so the name is crack0 through crack12, and each must exist
		// as a drawable; the added 0 changes nothing.
		String selectedimage = "crack" + (random.nextInt(13) + 0);

		if (bm != null) { // 如果bm还存在的话
			bm.recycle();
		}
		// 动态加载调整大小适合屏幕的图像
		bm = ShrinkBitmap(getDrawableResourceIdByName(selectedimage), width,
				height);
		// 设置背景
		BitmapDrawable background = new BitmapDrawable(bm);
		// Sized to the full display in pixels. FLAG_NOT_TOUCHABLE lets touches reach whatever is
		// underneath, while the keyguard and screen-on flags let the image show over the lock
		// screen and keep the display lit.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				width,
				height,
				WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		LayoutInflater li = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		mTopView = (ViewGroup) li.inflate(R.layout.crash, null);
		mTopView.setBackgroundDrawable(background);

		// The activity's own window gets the same parameters as the overlay.
		getWindow().setAttributes(lp);

		wm = (WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		// The view is added through the application context's WindowManager, so it stays until
		// removed explicitly, as onShake and onDestroy do.
		wm.addView(mTopView, lp);

		// 创建并初始化Google Ad对象
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        
		// 载入插入式广告请求
      AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
      interstitial.loadAd(adRequestBuilder.build());
        interstitial.setAdListener(new AdListener() {
    		@Override
    		public void onAdClosed() {

    			// SINGLE_TOP reuses Main if it is already at the top of the task instead of
    			// stacking a new copy.
    			Intent intent = new Intent(Crash.this, Main.class);  					
    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivity(intent);
    			
    			Crash.this.finish();								
	       			                 }
      });
		
        if (mPlayer != null) { // 如果不为空的话
			mPlayer.release();// 释放资源
		}
        
		// The break sound is looked up by name in res/raw from breakSoundsPref, default "glass".
		// getIdentifier returns 0 when no raw resource has that name.
		mPlayer = MediaPlayer.create(this,
				getRawResourceIdByName(settings.getString("breakSoundsPref",
						"glass"))); // 获得声音资源
		final Vibrator vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibration and sound each default to on when their preference has never been set.
		if (settings.getBoolean("vipratePref", true)) {
			vibe.vibrate(100);
		}
		if (settings.getBoolean("soundPref", true)) {
			mPlayer.start();
		}
		mShaker = new ShakeListener(this, mendVipCount);
		mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {

			// Order matters here. The view is removed only while it still has a parent, so
			// onDestroy later skips it, and the bitmap is recycled only after the view that draws
			// it is gone. Clearing the listener makes later shakes do nothing, so the ad route
			// starts once.
			public void onShake() {
				if (settings.getBoolean("vipratePref", true)) {
					 vibe.vibrate(100);
				}
				if (mTopView.getParent() != null) {
					wm.removeView(mTopView); // 移除view
				}
				if (bm != null) {
					bm.recycle();
				}
				mShaker.setOnShakeListener(null);

				admobAD();
			}
		});
	}

	/**
	 * Releasing and nulling the player stops the sound when the activity leaves the foreground.
	 * Nothing recreates it, so it does not play again on resume.
	 */
	protected void onPause() {
		if (mPlayer != null) {
			// 如果不为空的话
			mPlayer.release();// release()只要调用了MediaPlayer对象的release()方法，就代表该对象虽然还活着，
								// 但已经不占用任何资源，除了在做一次setDataSource()和prepare()外，就不可以做其它任何事情了。
			mPlayer = null;
		}

		super.onPause();
		
		// The StartApp ad object is told about pause here and about resume in onResume.
		startAppAd.onPause();
	}

	/**
	 * 动态获取资源id
	 */

	private int getDrawableResourceIdByName(String aString)
	{
		// Returns 0 when no drawable of that name exists in this package.
		return getResources().getIdentifier(aString, "drawable",
				PACKAGE_NAME);
	}

	/**
	 * 响应屏幕方向改变
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 自适应高度
	 */
	Bitmap ShrinkBitmap(int imageId, int width, int height) {
		// Decodes the resource twice: first only its size, then the pixels with a sample size that
		// fits the target. Example: a 1000x3000 image on a 720x1280 screen gives widthRatio
		// ceil(1.39)=2 and heightRatio ceil(2.34)=3, so inSampleSize is 3. The decoder rounds that
		// down to a power of two, 2, giving 500x1500.
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeResource returns null and only fills outWidth and
		// outHeight.
		bmpFactoryOptions.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), imageId,
				bmpFactoryOptions);

		int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight
				/ (float) height);
		int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth
				/ (float) width);

		// When both ratios are 1 or less the image already fits, and inSampleSize keeps its
		// default of 1; images are never scaled up.
		if (heightRatio > 1 || widthRatio > 1) {
			if (heightRatio > widthRatio) {
				bmpFactoryOptions.inSampleSize = heightRatio;
			} else {
				bmpFactoryOptions.inSampleSize = widthRatio;
			}
		}

		bmpFactoryOptions.inJustDecodeBounds = false;
		bmp = BitmapFactory
				.decodeResource(getResources(), imageId, bmpFactoryOptions);
		return bmp;
	}

	private int getRawResourceIdByName(String aString) {
		return getResources().getIdentifier(aString, "raw", PACKAGE_NAME);
	}

	/**
	 * 截获事件
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 截获点击事件
		switch (event.getKeyCode()) {
		// Back returns false and every other key returns true. Neither path calls
		// super.dispatchKeyEvent, so no key reaches the views or the activity's key callbacks such
		// as onBackPressed.
		case KeyEvent.KEYCODE_BACK:
			return false;
		
			
		default:
			break;
		}
		return true;
	}
	
	private void showstartappAD() {

		// Whether the StartApp ad is closed or could not be shown, the flow ends the same way on
		// Main. Display and click need no action.
		startAppAd.showAd(new AdDisplayListener() {
		    @Override
		    public void adHidden(com.startapp.android.publish.Ad ad) {
		    	Intent intent = new Intent(Crash.this, Main.class);  					
    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivity(intent);
    			
    			Crash.this.finish();		
		    }

		    @Override
		    public void adDisplayed(com.startapp.android.publish.Ad ad) {
		    }
		    

			@Override
			public void adClicked(Ad arg0) {
				
			}

			@Override
			public void adNotDisplayed(Ad arg0) {
				Intent intent = new Intent(Crash.this, Main.class);  					
    			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    			startActivity(intent);
    			
    			Crash.this.finish();		
			}
		});
		
}

	private void admobAD() {

		// isLoaded is checked when the runnable runs, not when it is posted. An interstitial that
		// is still loading at that moment falls back to the StartApp ad.
		Runnable rev = new Runnable() {
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
				} else
				{
					showstartappAD();
				}
				
			}

		
		};
		handler2.post(rev);
		
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}
	@Override
	protected void onDestroy() {
		// Covers the case where the activity ends before any shake, so the overlay window does not
		// outlive it.
		if (mTopView.getParent() != null) {
			wm.removeView(mTopView);
		}
		if (bm != null) {
			bm.recycle();
		}
		super.onDestroy();
	}
}
