/*
 * Launcher screen of the app: a full-screen grid of eight entries drawn from ScreenData, plus a
 * banner ad view. Tapping a cell stores its index in position and passes it to selectWeapon, which
 * either starts another screen or service and closes this one, or opens share, rate or
 * promoted-app actions. Back opens a promotion dialog for the first app in MoreappData1 that is
 * not installed, and that dialog's No button leads on to the exit confirmation. The mMoreapp field
 * is shared by the three promotion methods and read later by their click listeners.
 */
package com.quasator.prank.ultimate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Main extends Activity{

	private Timer timer;

	/**
	 * Static, so one handler is shared by every Main instance; admobAD posts its work to it.
	 */
	public static Handler handler2 = new Handler();
	AdRequest adRequest;
	private SharedPreferences sp;
	/**
	 * Launch counter, loaded from and saved back to the PROMT preference in onCreate.
	 */
	private int prot=0;
	public static Handler handler1 = new Handler();
	public int flag=0;
	/**
	 * Counts selectWeapon calls on this instance and is sent as the click_time extra, so the first
	 * tap sends 1.
	 */
	public int i=0;
	public int FlagAD=0;
	boolean isDebug= false;
	/**
	 * Index of the last tapped grid cell; the ad listeners reuse it to carry out the same
	 * selection after an ad.
	 */
	private int position;
	Typeface font;

	int[] colors = new int[4];
	/**
	 * Built with this activity when the object is constructed; onResume and onPause forward
	 * lifecycle calls to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	private InterstitialAd interstitial;
	Interstitial interstitial_Ad ;
	/**
	 * Shared by Exitpromtapp, promtapp and promtapp1; their dialog listeners read this field when
	 * clicked, not when the dialog is built.
	 */
	More mMoreapp ;

	private AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme has to be set before super.onCreate so the window is created with it.
		setTheme(R.style.Theme_Small);
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.mainactivity);
		// Build.VERSION.SDK holds the API level as a string, so it is parsed into an int.
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		
		// Has to follow setContentView, because intAD looks up the ad view in that layout.
		intAD();
		// Loaded once and reused by every grid cell and by the promotion dialogs.
		font = Typeface.createFromAsset(getAssets(),"Fonts/gridview.ttf"); 
		
		// Each onCreate reads PROMT (0 when absent), adds one and commits synchronously: the first
		// launch stores 1, and a stored 2 becomes 3.
		sp= this.getSharedPreferences("guanka",Context.MODE_PRIVATE);
		prot=sp.getInt("PROMT",0);
		if(prot!=0 && prot %3==0){
		}
		prot+=1;
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("PROMT", prot);
		editor.commit();
		
		GridView gridView = (GridView)findViewById(R.id.list_weapon_grid);
		// One cell per ScreenData.weapons entry, in array order, which is the same order
		// selectWeapon switches on.
		gridView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView thumbImg = (TextView) getLayoutInflater().inflate(R.layout.weapon_thumbnail, null);
				Screen wp = ScreenData.weapons[position];

				Drawable wpImg = getResources().getDrawable(wp.mImgResId);
				// setCompoundDrawables draws with the drawable's own bounds, so they are fixed
				// here at 150 by 150 pixels; without them the icon would have no size.
				wpImg.setBounds(new Rect(0, 0, 150, 150));
				thumbImg.setCompoundDrawables(null, wpImg, null, null);
				thumbImg.setText(wp.mName);
				thumbImg.setTypeface(font);
				return thumbImg;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				// No item objects are exposed; the click listener works from the position alone.
				return null;
			}
			
			@Override
			public int getCount() {
				return ScreenData.weapons.length;
			}
		});
		
		// The index is stored in the field first so the ad callbacks can later replay the same
		// selection.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				position= pos;
				selectWeapon(position);
			}
		});
	}
	/**
	 * Loads a banner into the adView from the inflated layout, using a locally built request.
	 */
	private void intAD() {
		
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	}

	/**
	 * Shows an interstitial. Whether it fails to appear or is closed, it then runs selectWeapon
	 * with the stored position, so the user's tap still takes effect.
	 */
	private  void showstartappAD(){
		startAppAd.showAd(new AdDisplayListener() {
			@Override
			public void adNotDisplayed(Ad ad) {
				selectWeapon(position);
			}

			@Override
			public void adHidden(Ad ad) {
				selectWeapon(position);
			}

			@Override
			public void adDisplayed(Ad ad) {}

			@Override
			public void adClicked(Ad ad) {}
		});
	}


	/**
	 * Posts a check to handler2: if the interstitial has loaded it is shown, otherwise the
	 * StartApp path runs, which itself ends in selectWeapon.
	 */
	private  void admobAD(){
		Runnable rev = new Runnable() {
			public void run() {
				if(interstitial.isLoaded()){
					interstitial.show();
				}else {
					showstartappAD();
				}
			}
		};
		handler2.post(rev);
	}
	
	/**
	 * Routes a grid index. 0 starts broken, 1 starts TriggerService, 2 ScreenShotActivity, 3
	 * QuasaTor_Fire and 4 QuasaTor_Boxing, each then finishing this activity. 5 shares, 6 rates
	 * and 7 shows a promotion while Main stays open. Any other index only bumps i.
	 */
	private void selectWeapon(int position) {
		i++;
		Intent myIntent = new Intent();
		// weapon_id and click_time go with every started activity; the service branch at index 1
		// does not use this intent.
		myIntent.putExtra("weapon_id", position);
		myIntent.putExtra("click_time", i);
		if (position == 0 ) {
			myIntent.setClass(this, broken.class);
			startActivity(myIntent);
			finish();
		} else if (position == 1) {
			startService(new Intent(this, TriggerService.class));
			finish();
		}else if (position == 2) {
			myIntent.setClass(this, ScreenShotActivity.class);
			startActivity(myIntent);
			finish();
			
		}else if (position == 3) {
			myIntent.setClass(this, QuasaTor_Fire.class);
			startActivity(myIntent);
			finish();
			
		}else if (position == 4) {
			myIntent.setClass(this, QuasaTor_Boxing.class);
			startActivity(myIntent);
			finish();
			
		}else if (position == 5) {
			share();
			
		}else if (position == 6) {
			rate();
			
		}else if (position == 7) {
			promtapp1();
			
		}
		
	}
	
	/**
	 * Returning true consumes Back; other keys go on to the phone. Back opens the exit prompt only
	 * when the repeat count is 0, so holding the key does not stack dialogs.
	 */
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0){
			Exitpromtapp();
		}
		return keyCode==KeyEvent.KEYCODE_BACK||super.onKeyDown(keyCode,event);
	}
	
	/**
	 * Exit confirmation. Yes ends the activity and the process, the neutral button opens the
	 * rating page, and No does nothing beyond the close that AlertDialog performs after any
	 * button.
	 */
	private void ExitDialog() {
		new AlertDialog.Builder(this)
		.setTitle("提示").setIcon(R.drawable.ic_expand)
		.setMessage("确定要退出吗?")
		.setPositiveButton("是",new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				// finish alone would leave the process running; System.exit(0) ends it at once.
				System.exit(0);
			}})
			.setNeutralButton("评论", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					rate();
				}
			})
			.setNegativeButton("否",new DialogInterface.OnClickListener(){

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}})
				.show();
	}

	/**
	 * Walks MoreappData1.mores in order and opens a dialog for the first app whose package is not
	 * installed. If every listed app is installed, no dialog appears and Back, already consumed in
	 * onKeyDown, has no visible effect. Unlike promtapp1 this dialog is still cancelable, so Back
	 * can close it while outside taps cannot.
	 */
	private void  Exitpromtapp(){

		for (int i = 0; i < MoreappData1.mores.length; i++) {
			mMoreapp = MoreappData1.mores[i];
			// The listeners below read mMoreapp at click time; stopping the loop right after this
			// dialog keeps the field pointing at this app.
			if (!isAvilible(this, mMoreapp.mUri)) {
				// The grid layout must contain the ti, imageicon, OK and NO views looked up below.
				final Dialog dialog =new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha=1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				window.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(false);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView tile=(TextView)dialog.findViewById(R.id.ti);
				ImageView img=(ImageView)dialog.findViewById(R.id.imageicon);
				tile.setText(mMoreapp.mDis);
				tile.setTypeface(font);
				img.setBackgroundResource(mMoreapp.mImgResId);
				Button btnYes = (Button) dialog.findViewById(R.id.OK);
				Button btlNo = (Button) dialog.findViewById(R.id.NO);
				btnYes.setTypeface(font);
				btlNo.setTypeface(font);
				dialog.show();

				// Tapping the image opens the store app through a market link, and falls back to
				// the Play web page when no activity handles that scheme.
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + mMoreapp.mUri)));
						}

						dialog.dismiss();
					}
				});

				// Yes opens a store web page keyed by mName rather than by the package name.
				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("https://www.taptap.com/app/"+mMoreapp.mName);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.taptap.com/app/"+mMoreapp.mName)));
						}

						dialog.dismiss();
					}
				});
				// No closes this dialog and then opens the exit confirmation, so leaving the app
				// takes two steps.
				btlNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						ExitDialog();
					}
				});

				// only the first app that is not installed gets a dialog
				i=MoreappData1.mores.length;

			}

		}
	}
	/**
	 * Opens a fixed store web page through ACTION_VIEW.
	 */
	private void rate() {
		
		Uri uri = Uri.parse("https://www.taptap.com/app/49531");
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.taptap.com/app/49531")));
		}

	}
	/**
	 * Sends plain text holding the app name and a Play Store link built from getPackageName at
	 * runtime, so the link follows the installed package.
	 */
	private void share() {
		
		Intent sendIntent = new Intent();
		sendIntent.setAction(android.content.Intent.ACTION_SEND);
		String message="Share a funny app "+getString(R.string.app_name)+" on Google Play Store, \n You can Download it from Here https://play.google.com/store/apps/details?id="+getPackageName();
		sendIntent.putExtra(Intent.EXTRA_TEXT, message);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
		
	}
	
	/**
	 * Same first-not-installed dialog as Exitpromtapp but over MoreappData.mores, which is empty,
	 * so the loop body never runs.
	 */
	private void promtapp(){

		for (int i = 0; i < MoreappData.mores.length; i++) {
			mMoreapp = MoreappData.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {
				final Dialog dialog =new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha=1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				window.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(false);
				// Blocks Back as well as outside taps, so only the image, Yes or No can close the
				// dialog.
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView tile=(TextView)dialog.findViewById(R.id.ti);
				ImageView img=(ImageView)dialog.findViewById(R.id.imageicon);
				tile.setText(mMoreapp.mDis);
				tile.setTypeface(font);
				img.setBackgroundResource(mMoreapp.mImgResId);
				Button btnYes = (Button) dialog.findViewById(R.id.OK);
				Button btlNo = (Button) dialog.findViewById(R.id.NO);
				btnYes.setTypeface(font);
				btlNo.setTypeface(font);
				dialog.show();

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + mMoreapp.mUri)));
						}

						dialog.dismiss();
					}
				});

				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));
						}

						dialog.dismiss();
					}
				});
				btlNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				// only the first app that is not installed gets a dialog
				i=MoreappData.mores.length;

			}

		}
	}


	/**
	 * Grid entry 7 uses this method. Both the image and Yes open the market link with a Play web
	 * fallback, and No only closes the dialog, with no exit prompt.
	 */
	private void promtapp1(){

		for (int i = 0; i < MoreappData1.mores.length; i++) {
			mMoreapp = MoreappData1.mores[i];
			if (!isAvilible(this, mMoreapp.mUri)) {
				final Dialog dialog =new Dialog(this, R.style.dialogStyle);
				dialog.setContentView(R.layout.grid);
				Window window = dialog.getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.alpha=1.0f;
				window.setGravity(Gravity.CENTER);
				window.setWindowAnimations(R.style.mystyle);
				window.getDecorView().setBackgroundResource(R.drawable.dialog_bg);
				window.setAttributes(lp);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView tile=(TextView)dialog.findViewById(R.id.ti);
				ImageView img=(ImageView)dialog.findViewById(R.id.imageicon);
				tile.setText(mMoreapp.mDis);
				tile.setTypeface(font);
				img.setBackgroundResource(mMoreapp.mImgResId);
				Button btnYes = (Button) dialog.findViewById(R.id.OK);
				Button btlNo = (Button) dialog.findViewById(R.id.NO);
				btnYes.setTypeface(font);
				btlNo.setTypeface(font);
				dialog.show();

				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,
								uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id=" + mMoreapp.mUri)));
						}

						dialog.dismiss();
					}
				});

				btnYes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Uri uri = Uri.parse("market://details?id=" + mMoreapp.mUri);
						Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(myAppLinkToMarket);
						} catch (ActivityNotFoundException e) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="+ mMoreapp.mUri)));
						}

						dialog.dismiss();
					}
				});
				btlNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});

				// only the first app that is not installed gets a dialog
				i=MoreappData1.mores.length;

			}

		}
	}
	/**
	 * Collects every installed package name and checks whether it contains packageName. A null
	 * package list counts as nothing installed, so the app is then treated as absent and gets
	 * promoted.
	 */
	private boolean isAvilible(Context context,
			String packageName) {

		final PackageManager packageManager = context.getPackageManager();
		// Flags 0 requests only basic PackageInfo, which is enough to read packageName.
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int j = 0; j < pinfo.size(); j++) {
				String pn = pinfo.get(j).packageName;
				pName.add(pn);
			}
		}

		return pName.contains(packageName);
	}
	private int  sdkVersion;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Forwards the lifecycle to the StartApp ad object, paired with onPause below.
		super.onResume();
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
