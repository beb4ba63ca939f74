/*
 * Reacts to each touch on the fireimage layout by vibrating, placing a new image offset from the
 * touch point, playing a fight sound and starting a frame animation. The sound, image and
 * animation come from the ScreenData entry whose index arrives in the "weapon_id" intent extra.
 * Back posts an ad choice to a handler: a loaded interstitial is shown, otherwise a StartApp ad is
 * shown. Whichever ad runs, closing it, or the StartApp ad failing to show, starts Main and
 * finishes this activity.
 */
package com.quasator.prank.ultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.quasator.prank.ultimate.util.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Timer;

public class QuasaTor_Boxing extends Activity {
	public SeekBar soundBar;
	private int position = 0;
	private int i = 0;
	private int k = 0;
	private int j = 0;
	public int flag=0;
	public int cam_flag=0;
	private float[] mx = new float[5000];
	private float[] my = new float[5000];
    private Vibrator vibrator = null;   
    /**
     * Pixel offset subtracted from both touch coordinates before the image is placed. For example,
     * a touch at (500, 800) gives margins of (200, 500).
     */
    private int py=300;
	/**
	 * admobAD posts its ad choice through this shared static handler, so the choice runs after the
	 * key callback returns.
	 */
	public static Handler handler2 = new Handler();
	private AnimationDrawable animationDrawable;
	ImageView[] img;
	private MediaPlayer mediaPlayer01;
	private float mx1;
	private float my1;
	private static final String TAG = "broken";
	RelativeLayout.LayoutParams parm;
	RelativeLayout.LayoutParams parm1;
	private int prot;
	private int currentVolume;
	private int maxVolume;
	public AudioManager audiomanage;
	RelativeLayout ll;
	private Timer timer;
	View mDecorView;
	AlertDialog localAlertDialog;
	private SharedPreferences sp;
	Button rate,share,exit;
	ImageView cam;
	private SoundPlayer mSPlayer;
	private Screen mWeapon;
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitial;
	boolean isDebug = false;
	boolean isActive = false;
	Context mcontext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mcontext=this;
		  super.onCreate(savedInstanceState);
			mDecorView = this.getWindow().getDecorView();   mDecorView.setDrawingCacheEnabled(true);
			    mDecorView.buildDrawingCache();
			    mDecorView.getDrawingCache();
				StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);				
				setContentView(R.layout.animscreen);
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
				
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				interstitial.loadAd(adRequestBuilder.build());
				// Only closing a shown interstitial navigates from here. If it has not loaded by
				// the time Back is pressed, admobAD falls back to the StartApp ad instead.
				interstitial.setAdListener(new AdListener() {
					public void onAdClosed() {
						Intent myIntent = new Intent();
						myIntent.setClass(QuasaTor_Boxing.this, Main.class);
						QuasaTor_Boxing.this.startActivity(myIntent);
						QuasaTor_Boxing.this.finish();
					}
				});
				Intent intent = getIntent();
				// getExtras must be non-null. A missing key gives 0, which selects the first
				// entry.
				position=intent.getExtras().getInt("weapon_id");
				ll = (RelativeLayout)findViewById(R.id.fireimage);
				// Alpha 0 makes the layout's background drawable fully transparent. The layout
				// must have a background, or this call throws.
				ll.getBackground().setAlpha(0);
				mSPlayer = new SoundPlayer(this);
				// Slots are reused in a cycle. Overwriting a slot drops only the array reference,
				// not the view already added to ll.
				img = new ImageView[5000];  	 					

				ll.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The counter is incremented before use, so slot 0 of img is never filled
						// and the check below is always true; after the last slot it starts at 1.
						i = i % (img.length - 1) + 1;
						mx1=event.getX();
						my1=event.getY(); 
						// position is fixed after onCreate, so each touch looks up the same entry.
						mWeapon = ScreenData.weapons[position];						
		                if (i > 0) {
		                	vibratemode();
		             	   	generateimage(i,mWeapon.mImgResId);	
	}
	// Returning false leaves the event unconsumed by this listener, so the view's own touch
	// handling still runs.
	return false;
				   }
                 }); 
 }
/**
 * 动画核心代码
 */
	private void generateimage(int i, int fireimage) {		

		parm = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		ImageView image=new ImageView(this); 
		img[i] = image;
		img[i].setImageResource(fireimage);
		// mx1 and my1 were just set by the touch listener. Subtracting here changes those fields,
		// so each call must follow a fresh coordinate read.
		mx1 -= py;
		my1 -= py;
		parm.leftMargin= (int)(mx1);
		parm.topMargin=(int)my1;
		ll.addView(img[i],parm);
		mWeapon.setSoundPlayer(mSPlayer);
		mWeapon.playFightSound();
		// This replaces the image set from mImgResId above. The cast on the next line needs
		// mAnimId to be an animation drawable, or it throws ClassCastException.
		img[i].setImageResource(mWeapon.mAnimId);
		animationDrawable = (AnimationDrawable) img[i].getDrawable();		
	// Both branches leave the animation started. A running drawable is stopped first so that start
	// takes effect again.
	if (animationDrawable.isRunning()) {
			animationDrawable.stop();
			animationDrawable.start();
		} else {
			animationDrawable.start();
		}			
	}

	private void vibratemode() {			
	        	 // A 200 ms vibration on each touch. This needs the VIBRATE permission, or the
	        	 // call throws SecurityException.
	        	 vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);  vibrator.vibrate(200);
	        }	

/**
 * Returning true consumes Back, so onBackPressed is not reached from here; other keys go on to the
 * phone. A repeat count of 0 ignores auto-repeats while Back is held.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode== KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		  admobAD();
    }
    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
  } 
	/**
	 * adHidden and adNotDisplayed both start Main and finish, so the user leaves whether or not
	 * the ad appears. adDisplayed and adClicked do nothing.
	 */
	private void showstartappAD() {
		        startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad arg0) {
					Intent myIntent = new Intent();
					   	    myIntent.setClass(QuasaTor_Boxing.this, Main.class);
					   	    QuasaTor_Boxing.this.startActivity(myIntent);
					   	    QuasaTor_Boxing.this.finish();
				}
				@Override
				public void adDisplayed(Ad arg0) {
				}
				@Override
				public void adClicked(Ad arg0) {
				}
				@Override
				public void adNotDisplayed(Ad arg0) {
					Intent myIntent = new Intent();
					   	    myIntent.setClass(QuasaTor_Boxing.this, Main.class);
					   	    QuasaTor_Boxing.this.startActivity(myIntent);
					   	    QuasaTor_Boxing.this.finish();
				}});
        
}
	/**
	 * The isLoaded check decides the path. A loaded interstitial is shown and its onAdClosed
	 * listener navigates; otherwise the StartApp ad runs.
	 */
	private void admobAD() {
		Runnable rev = new Runnable() {
			
			public void run() {
				if (interstitial.isLoaded())
		        	interstitial.show();
		        else {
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
		// Keeps the StartApp ad object in step with the activity's resume, as onPause does with
		// pause.
		startAppAd.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}	
}
