/*
 * Plays a weapon animation wherever the screen is touched. Each down or move event takes the
 * weapon at the index passed in the weapon_id extra, vibrates for 100 ms, and adds an ImageView
 * near the touch point. It then plays the weapon's sound and runs its frame animation, and removes
 * the view once the frames' total duration has passed. The views go into the fireimage layout and
 * are tracked in a 5000-slot array indexed by the touch counter i. Pressing Back goes through
 * admobAD, which shows the loaded Google interstitial or else a StartApp ad; either way, Main
 * starts and this activity finishes.
 */
package com.quasator.prank.ultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.quasator.prank.ultimate.util.SoundPlayer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class QuasaTor_Fire extends Activity{
	private static final String TAG = "broken";
	private AnimationDrawable animationDrawable;
	 /**
	  * Static, so one handler is shared by all instances of this activity.
	  */
	 public static Handler handler2 = new Handler();		
	private InterstitialAd interstitial;
	/**
	 * A second interstitial, loaded in onCreate; its close callback does nothing.
	 */
	Interstitial interstitial_Ad;
	View mDecorView;//定义View
	ImageView[] img;  
	ImageView cam;//定义相机
	Button share,rate,exit;//增加share（分享）rate（评分）exit（返回）
	AlertDialog localAlertDialog;
	Context mcontext;
	private Timer timer;
	RelativeLayout ll;//定义布局layout
	RelativeLayout.LayoutParams parm,parm1;//两个布局样式
	 private int position = 0;//位置
	 private int i = 0;
	 private  int k=0;
	 private int j=0;
	public int flag=0;
	public int cam_flag=0;
	boolean isDebug = false;
	boolean isActive = false;
	private Screen mWeapon;
	
	private MediaPlayer mediaPlayer01;
	private SoundPlayer mSPlayer;	//播放音频资源
	public SeekBar soundBar;
	public AudioManager audiomanage;
	private int maxVolume, currentVolume;
	private int prot;
	More mMoreapp;
    private float mx1;//当手机屏幕中有触摸事件时获得当前触摸的X坐标
    private float my1;//当手机屏幕中有触摸事件时获得当前触摸的Y坐标
    private float[] mx = new float[5000];
    private float[] my = new float[5000];
  
    /**
     * Pixel offset subtracted from both touch coordinates, so the image's top-left corner sits up
     * and to the left of the finger.
     */
    private int py = 60;//图片偏移量
    private Vibrator vibrator = null;    //声明一个振动器对象
	private SharedPreferences sp;
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mcontext=this;


		super.onCreate(savedInstanceState);
    	mDecorView = getWindow().getDecorView();//将内容视图的父视图传给View
    	mDecorView.setDrawingCacheEnabled(true);//调用去View内容视图的缓存，让缓存有效
    	mDecorView.buildDrawingCache();//获取当前view的View树的可视化缓存bitmap。
    	mDecorView.getDrawingCache();//返回一个位图代表视图的可视化缓存
    	
    	StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.animscreen);//显示屏幕
		
		interstitial_Ad = new Interstitial(this, "xxxx");
		interstitial_Ad.loadAd();   // 开始加载广告

		
		interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {

			@Override
			public void onAdClosed() {

			}

			
		});

		// 创建并初始化Google Ad对象
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");		
		// 载入插入式广告请求
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        interstitial.loadAd(adRequestBuilder.build());
        // Closing the Google interstitial starts Main with no extra flags, then finishes this
        // activity.
        interstitial.setAdListener(new AdListener() {
    		@Override
    		public void onAdClosed() {
    		
    			Intent myIntent = new Intent();
    			myIntent.setClass(QuasaTor_Fire.this, Main.class);
    			startActivity(myIntent);
    			QuasaTor_Fire.this.finish();
    		}
   
    	});
       
		Intent intent = getIntent();//获得intent起始点activity传进来的一个intent对象。
		
		// Stores the index used on every touch to pick ScreenData.weapons[position]. Bundle.getInt
		// returns 0 when weapon_id is absent, so the first weapon is then used.
		this.position = intent.getExtras().getInt("weapon_id");
		
		ll = (RelativeLayout) findViewById(R.id.fireimage);//触摸动画所在的布局
		// Alpha 0 hides the layout's background drawable, so only the added images show.
		ll.getBackground().setAlpha(0);//设置透明度

	    // One SoundPlayer is created here and handed to the current weapon before each sound.
	    mSPlayer = new SoundPlayer(this);
		  sp = getSharedPreferences("daguanka", Context.MODE_PRIVATE);
		  // Slots are indexed by the touch counter i. It is incremented before first use, so slot
		  // 0 is never filled, and after the last slot it starts again at 1.
		  img = new ImageView[5000];    
      
	}
		
   /**
    * Worked example: a touch at (200, 300) arrives as mx1=200, my1=300, and subtracting py (60)
    * gives margins 140 and 240. The view first shows the weapon icon and is then switched to
    * mAnimId, which must be a frame animation because its drawable is cast to AnimationDrawable.
    * Ten frames of 50 ms give 500 ms before the removal runnable takes img[i] out of the layout.
    */
   private void generateimage(int i, int fireimage) {
	 	 
	   parm = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);//定义布局以及宽高
	   ImageView image = new ImageView(this);//加载动画图片
	   img[i] =  image;
	   img[i].setImageResource(fireimage);//设置将要显示的动画图片
	  
	
	   
	   // These change the fields in place. onTouchEvent sets fresh coordinates before every call,
	   // so the offset is never applied twice.
	   mx1 -= py;
	   my1 -= py;
	   parm.leftMargin = (int) mx1;
	   parm.topMargin = (int) my1;
	   
	   ll.addView(img[i], parm);
	
	   mWeapon.setSoundPlayer(mSPlayer);
	   mWeapon.playFightSound();

		img[i].setImageResource(mWeapon.mAnimId);
	   
	   animationDrawable = (AnimationDrawable) img[i].getDrawable();
	    
	   // Stopping and then starting restarts the animation from its first frame; a drawable that
	   // is not running is simply started.
	   if (animationDrawable.isRunning()) {//如果有动画在播放则停掉
		   animationDrawable.stop();
		   animationDrawable.start();
	   } else {
		   animationDrawable.start();//开始播放动画
	   }
	   
	   //获取动画图片显示的总时间
	   int duration = 0;
	   // Sums every frame's duration, so the view stays until its last frame ends.
	   for (int m = 0; m < animationDrawable.getNumberOfFrames(); m++) {
	   duration += animationDrawable.getDuration(m);
	   }
	   
	   // 动画播放完后移除图片
	   Handler handler  = new Handler();
	   handler.postDelayed(new Runnable() {
		   public void run() {
			  
			   
			   ll.removeView(img[i]);
		  
		   }
		   }, duration);
	 
   }
	
	
   
   private void vibratemode() {
	   // Fetches the vibrator service on each call and vibrates for 100 ms, so every down and move
	   // event produces a buzz.
	   vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);	//震动对象
	
	   vibrator.vibrate(100);				// 震动100毫秒
	
	}
   
   
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// The weapon is read again on every event from the position set in onCreate. generateimage
		// uses this field for both sound and animation.
		mWeapon = ScreenData.weapons[this.position];//当前选择的武器
		
	
		switch (event.getAction()) {//动作
			
			case MotionEvent.ACTION_DOWN:					
				
				// With img.length 5000, the counter cycles from 1 to 4999: from 4998 it becomes
				// 4999, and from 4999 it becomes 4999 % 4999 + 1 = 1.
				i = i % (img.length - 1) + 1;
				mx1 = event.getX();
				my1 = event.getY();
									
				if (i > 0) {
				    vibratemode();		
					this.generateimage(i,mWeapon.mIconResId);						
					
				}				
			   			  
			    break;		    
					
			// Every move event adds another animation at the new point, so dragging leaves a trail
			// of images, each with its own vibration.
			case MotionEvent.ACTION_MOVE:
			
				
				i = i % (img.length - 1) + 1;
				mx1 = event.getX();
				my1 = event.getY();
									
				if (i > 0) {
				    vibratemode();		
					this.generateimage(i,mWeapon.mIconResId);						
					
				}				
			   			  
				
			
			
				
			break;		
			}
			
		// Returns true for every action, including those other than down and move, which do
		// nothing here.
		return true;
		
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding Back starts the ad route once per press. Back returns
		// true, so it never reaches onBackPressed; other keys go on to the phone.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			admobAD();
		}
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);		
	}
		
	 /**
	  * Goes through MoreappData.mores in order and shows a dialog only for the first entry whose
	  * package is not installed. Setting k to the array length ends the loop after that dialog, so
	  * mMoreapp still points at that entry when a button is clicked. If every package is
	  * installed, no dialog appears.
	  */
	 private void promtapp(){
		 
        Typeface font = Typeface.createFromAsset(getAssets()
        		, "fonts/gridview.ttf");	        
        for (int k = 0; k < MoreappData.mores.length; k++) {
        
        mMoreapp = MoreappData.mores[k];	                                  
        if (!isAvilible(this,mMoreapp.mUri)) { 
        	
	                final Dialog dialog=new Dialog(this, R.style.dialogStyle);
	         		dialog.setContentView(R.layout.grid);
	         		
	         		Window window = dialog.getWindow();
	         		WindowManager.LayoutParams lp = window.getAttributes();
	         		lp.alpha = 1.0f;
	         		window.setGravity(Gravity.CENTER|Gravity.CENTER); 
	         		window.setWindowAnimations(R.style.mystyle);  //添加动画
	         		window.getDecorView().setBackgroundResource(R.drawable.dialog_bg); 	
	         		window.setAttributes(lp);
	         		// Touching outside does not close the dialog, so the Yes and No buttons close
	         		// it.
	         		dialog.setCanceledOnTouchOutside(false);
	         		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT); 
	         		TextView tile = (TextView) dialog.findViewById(R.id.ti);
	         		
	         			
	         			ImageView img = (ImageView) dialog.findViewById(R.id.imageicon);
	         			tile.setText(mMoreapp.mDis);
	         			tile.setTypeface(font);
	         			img.setBackgroundResource(mMoreapp.mImgResId);
	                    Button btnYes = (Button) dialog.findViewById(R.id.OK);
	                    Button btlNo = (Button) dialog.findViewById(R.id.NO);
	                    
	                    btnYes.setTypeface(font);
	                    btlNo.setTypeface(font);
	                    
	         		dialog.show();
	         	                 
	         	    btnYes.setOnClickListener(new android.view.View.OnClickListener() {			
						@Override
						public void onClick(View arg0) {
							
							Uri uri = Uri.parse("market://details?id="
									+ mMoreapp.mUri);
							Intent myAppLinkToMarket = new Intent(
									Intent.ACTION_VIEW, uri);
							
							// The market: scheme opens the store app. If no activity handles it,
							// ActivityNotFoundException is caught and the web store page opens
							// instead.
							try {
								startActivity(myAppLinkToMarket);
							} catch (ActivityNotFoundException e) {
								startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id="
												+ mMoreapp.mUri)));
							}
						
							
							dialog.dismiss();	
	                	}
					});	
	         	    
	         	    btlNo.setOnClickListener(new android.view.View.OnClickListener() {
	                      	
	                          	@Override
	                          	public void onClick(View v) {
	                          		 dialog.dismiss();		
	                          	}
	                });   
	         	    k = MoreappData.mores.length;
	         	    }
	        	                         	                   
	 }
 }
	
	/**
	 * Builds a list of every installed package name and checks whether packageName is in it, so
	 * each call scans all installed packages.
	 */
	private  boolean isAvilible(Context context,String packageName)
	{
	     //获取packagemanager
	     final PackageManager packageManager = context.getPackageManager();
	     //获取所有已安装程序的包信息
	     List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
	     //用于存储所有已安装程序的包名
	     List<String> pName = new ArrayList<String>();
	     //从pinfo中将包名字逐一取出，压入pName list中
	     if(pinfo != null){    
	         for(int i = 0; i < pinfo.size(); i++){                
	             String pn = pinfo.get(i).packageName;                
	             pName.add(pn);
	         }
	     }
	     //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
	     return pName.contains(packageName);
	}
		/**
		 * Sends plain text through the system chooser, with the share_url string as subject and a
		 * fixed body.
		 */
		private void share() {
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");
	        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_url));
	        shareIntent.putExtra(Intent.EXTRA_TEXT, "Example text");
	        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_title)));
			
		
	}

		/**
		 * Opens this app's store page, falling back to the web page when nothing handles market:
		 * links.
		 */
		private void rate() {
			Uri uri = Uri.parse("market://details?id="+getPackageName());
	        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
	        try {
	        startActivity(myAppLinkToMarket);
	        } catch (ActivityNotFoundException e) {
	        startActivity(new Intent(Intent.ACTION_VIEW,
	                Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
	        }
			
		}
		private void showstartappAD(){
			
		

			// Both a closed ad and one that could not be shown start Main and finish this
			// activity, so the Back route always leaves this screen.
			startAppAd.showAd(new AdDisplayListener() {
			    @Override
			    public void adHidden(com.startapp.android.publish.Ad ad) {
			    	
			    	Intent myIntent = new Intent();
	        		myIntent.setClass(QuasaTor_Fire.this, Main.class);
	        		startActivity(myIntent);
	        		QuasaTor_Fire.this.finish();
					
			    }

			    @Override
			    public void adDisplayed(com.startapp.android.publish.Ad ad) {
			    }

				@Override
				public void adClicked(Ad arg0) {
					
				}

				@Override
				public void adNotDisplayed(Ad arg0) {
					Intent myIntent = new Intent();
	        		myIntent.setClass(QuasaTor_Fire.this, Main.class);
	        		startActivity(myIntent);
	        		QuasaTor_Fire.this.finish();
					
				}
			});
			
	}
		/**
		 * Posted to handler2; isLoaded is checked when the runnable runs, and an interstitial
		 * still loading then falls back to the StartApp ad.
		 */
		private void admobAD() {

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
		protected void onPause() {

			super.onPause();
			// The StartApp ad object follows the activity's pause and resume.
			startAppAd.onPause();
		}


		@Override
		protected void onDestroy() {
			super.onDestroy();
		}


}
