/*
 * Shows a drawing surface whose paint colour the user can change, and sends the user home through
 * an interstitial ad. onCreate registers the activity with ActivityService and starts loading an
 * Appnext and an AdMob interstitial. Pressing back opens a custom dialog with four buttons: rate,
 * reset the colour, pick a colour, or go home. Going home recycles the screenshot bitmap, clears
 * the activity list and calls admobAD. admobAD shows the AdMob ad if it has loaded and the
 * StartApp ad otherwise, and closing either one starts Main and finishes this activity. The colour
 * picker and the reset button share curColor.
 */
package com.quasator.prank.ultimate;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.quasator.domain.ActivityService;
import com.quasator.domain.ColorPickerDialog;
import com.quasator.domain.Constant;
import com.quasator.domain.CustomSurfaceView;
import com.quasator.domain.ScreenShot;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

@SuppressWarnings("deprecation")
public class LightingActivity extends AppCompatActivity{
	private Dialog colorDialog,alterDialog;
	
	private ColorPickerDialog dialog;
	Context context;
	   Interstitial interstitial_Ad;//Appnext的插页广告

	/**
	 * Starts as red and is updated by both the picker and the reset button, so the picker always
	 * opens on the colour currently in use.
	 */
	private int curColor = Color.RED;
	private CustomSurfaceView customView;
	private long opTime;
	/**
	 * Static handler that admobAD posts its ad-choosing runnable to.
	 */
	public static  Handler handler2 = new Handler(); 
	 /**
	  * Built from this activity during field initialisation, before onCreate runs; onResume and
	  * onPause below pass their lifecycle calls on to it.
	  */
	 private StartAppAd startAppAd = new StartAppAd(this);
	 private InterstitialAd interstitial = null;//AdMob的插页广告
	
	//点击电击游戏自定制窗
	private CustomDialog dialog1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	  // Kept so that changecolor can hand it to ColorPickerDialog.
    	  context=this;
        super.onCreate(savedInstanceState);
        // Initialises the StartApp SDK before the layout is set and before any StartApp ad can be
        // shown.
        StartAppSDK.init(LightingActivity.this, "YOUR_STARTAPP_APP_ID", true);
        setContentView(R.layout.activity_lighting);
       customView =(CustomSurfaceView) super.findViewById(R.id.customViewId);
 
    
      // Registered so that the home button's removeAllActivity call includes this activity.
      ActivityService.getInstance().addActivityToList(this);
      
      interstitial_Ad = new Interstitial(LightingActivity.this,"XXXX");
      interstitial_Ad.loadAd();
      interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
          public void onAdClosed()
          {
          	
          }
      });
      
      // Starts loading here; admobAD later checks isLoaded to decide whether this ad or the
      // StartApp ad is shown.
      interstitial = new InterstitialAd(this);
      interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
      AdRequest adRequest = new AdRequest.Builder().build();
      interstitial.loadAd(adRequest);
      interstitial.setAdListener(new AdListener() {
          @Override
          public void onAdLoaded() {
          }
          @Override
          public void onAdFailedToLoad(int errorCode) {
              // Code to be executed when an ad request fails.
          }
          @Override
          public void onAdClosed() {
          	 // Closing the AdMob ad is what takes the user on to Main.
          	 Intent myIntent = new Intent();
		        myIntent.setClass(LightingActivity.this, Main.class);
		        startActivity(myIntent);
		              LightingActivity.this.finish();
          }
      });
       
      
    }

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
   /**
    * 返回按钮事件
	* 
	*/
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first key-down of a back press opens the dialog, so holding the key does not
	    // stack dialogs.
	    if (keyCode == KeyEvent.KEYCODE_BACK
	    		&& event.getRepeatCount() == 0) {
	 
	    	CustomDialog.Builder customBuilder = new CustomDialog.Builder(LightingActivity.this);
			customBuilder.setTitle("设置")

			.setNegativeButton("评论",new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					rate();
				}
			})

			.setPositiveButton("返回主页",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						   // Frees the screenshot bitmap and closes the registered activities
						   // first; admobAD's ad callbacks then open Main.
						   ScreenShot.recycleBitmap();
							ActivityService.getInstance().removeAllActivity();
					      admobAD();
						}
					})
					
			.setNeutralButton("缺省颜色",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Resets curColor as well as the surface, so the next picker
									// opens on the default colour.
									curColor=Constant.LIGHTING_COLOR_VALUE;
									 customView.setmCustomPaintColor(curColor);
									dialog1.dismiss();
								}
					  })
					  
					          
			.setChangeButton("改变电击颜色",
							              new android.content.DialogInterface.OnClickListener() {
								          @Override
								          public void onClick(DialogInterface dialog,
									       int which) {
							            	  changecolor();
							        	     dialog1.dismiss();
								          }
			                  });
	    		// Stored in a field so the button handlers above can dismiss it.
	    		dialog1 = customBuilder.create();
		    dialog1.show(); 		     
	       
	     }
	      
	       // Returns true for every back event, repeats included, so the system back action never
	       // runs; all other keys get the default handling.
	       return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
}
   
   //评论
   @SuppressLint("NewApi") 
  private void rate()
  {
   	 Uri uri = Uri.parse("https://www.taptap.com/app/49531");
    	  Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		  try {
		      startActivity(myAppLinkToMarket);
		   } catch (ActivityNotFoundException e) {
		              startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.taptap.com/app/49531")));  
		   }
   }
   
   
   /**
	 * 改变电击颜色方法
	 */
   @SuppressLint("NewApi")
	
	private void changecolor(){
		// The picker opens on curColor; its callback stores the chosen colour and repaints the
		// surface, so the choice carries over to later pickers.
		dialog=new ColorPickerDialog(context,curColor,getResources().getString(R.string.hello),new ColorPickerDialog.OnColorChangedListener() {
			@Override
			public void colorChanged(int color) {
			    curColor=color;
				customView.setmCustomPaintColor(color);
			   dialog.dismiss();
			}
		});
		dialog.show();
		
    	}
   
   
   
	/**
	 * Builds a 60 by 60 oval in the given colour, with padding of 50 on the left, top and right
	 * and 100 at the bottom.
	 */
	private void drawUpdateIndicator(int color, boolean drawLeftOrRight)
	{
		ShapeDrawable smallerCircle = new ShapeDrawable(new OvalShape());
		smallerCircle.setIntrinsicHeight(60);
		smallerCircle.setIntrinsicWidth(60);
		smallerCircle.setBounds(new Rect(0, 0, 60, 60));
		smallerCircle.getPaint().setColor(color);
		smallerCircle.setPadding(50, 50, 50, 100);
	}
   /*StartApp广告*/
   private void  showstartAD(){
		// adHidden and adNotDisplayed both lead to Main, so the user reaches home whether or not
		// the ad appears.
		startAppAd.showAd(new AdDisplayListener() {

            @Override
            public void adDisplayed(Ad ad) {
                
            }

            @Override
            public void adHidden(Ad ad) {
            	 Intent myIntent = new Intent();
         		        myIntent.setClass(LightingActivity.this, Main.class);
         		        startActivity(myIntent);
         		              LightingActivity.this.finish();
            }

            @Override
            public void adClicked(Ad ad) {
               
            }

			@Override
			public void adNotDisplayed(Ad ad) {
				 Intent myIntent = new Intent();
		         myIntent.setClass(LightingActivity.this, Main.class);
		         startActivity(myIntent);
		               LightingActivity.this.finish();
			}
        });
	}
   
   
   
   /**
    * 展示 admob ad，未加载时改为展示 StartApp 广告
    */
   private void admobAD(){
      
    	Runnable rev = new Runnable(){
           
  		@Override
  		public void run() {
              // isLoaded is false while the ad is still loading and after a failed load, so in
              // both cases the StartApp ad is shown instead.
              if(interstitial.isLoaded())
      			{ interstitial.show();}
             else
      			{ showstartAD();}
  		}
  		};   
          LightingActivity.handler2.post(rev);
      }
   
    @Override
    protected void onStart() {
        super.onStart();  
    }     
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Passes the lifecycle call on to StartApp, matching the onPause call below.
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
