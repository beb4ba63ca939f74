/*
 * Launches a prank screen when the trigger chosen in the settings fires, then stops itself.
 * onCreate reads the trigger, the delay and the shake count from the default preferences.
 * onStartCommand uses them to pick a launch path: a delay, an immediate start, or a ShakeListener
 * callback. onDestroy detaches the listeners and stops the recorder and detector threads, and
 * onWhistleDetected gives the same launch-and-stop path.
 */
package com.quasator.prank.ultimate;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class TriggerService extends Service implements OnSignalsDetectedListener {
	private ShakeListener mShaker;
	private RecorderThread recorderThread;
	private DetectorThread detectorThread;

	private SharedPreferences settings;
	private Handler handler;
	private int interval;
	private String trigger;
	private int breakVipCount;

	@Override
	public void onCreate() {
		// Passing false applies the defaults from settings.xml only once, so values the user has
		// changed are kept while missing keys still get filled in.
		PreferenceManager.setDefaultValues(TriggerService.this, R.xml.settings,
				false);

		settings = PreferenceManager
				.getDefaultSharedPreferences(TriggerService.this);

		// handler
		handler = new Handler();

		// The preference is stored as a string, so it is parsed here; a non-numeric value makes
		// parseInt throw.
		interval = Integer.parseInt(settings.getString(
				"updateIntervalsPref", "0"));

		breakVipCount = Integer.parseInt(settings.getString(
				"breakvibCountsPref", "3"));

		trigger = settings.getString(
				"triggerPref", "shake");

		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent startIntent, int flags, int startId) {
		// The trigger is matched by prefix and the first matching branch wins; a value matching
		// none of them starts nothing and never calls stopSelf.
		if (trigger.startsWith("immediate")) {
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(TriggerService.this, Crash.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);
					TriggerService.this.stopSelf();
				}
			}, 1000);
		} else if (trigger.startsWith("auto")) {
			// The interval is in seconds, so "5" becomes a 5000 ms delay; the default "0" posts
			// with no delay.
			handler.postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent(TriggerService.this, Crash.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);
					TriggerService.this.stopSelf();
				}
			}, interval * 1000);
		} else if (trigger.startsWith("touch")) {
			// Touch mode opens a different activity at once instead of Crash and stops the service
			// right away.
			Intent intent = new Intent(TriggerService.this, broken.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplication().startActivity(intent);
			TriggerService.this.stopSelf();
		} else if (trigger.startsWith("shake")) {
			// The service stays alive until the listener reports breakVipCount shakes (3 by
			// default); only then does it launch Crash and stop.
			mShaker = new ShakeListener(this, breakVipCount);
			mShaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
				public void onShake() {
					Intent intent = new Intent(TriggerService.this, Crash.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getApplication().startActivity(intent);
					TriggerService.this.stopSelf();
				}
			});
		}

		// START_NOT_STICKY means the system does not recreate the service if it is killed before a
		// trigger fires.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// The callback is cleared so that a shake arriving after the service is destroyed no
		// longer launches Crash.
		if (null != mShaker) {
			mShaker.setOnShakeListener(null);
		}
		if (recorderThread != null) {
			recorderThread.stopRecording();
			recorderThread = null;
		}

		if (detectorThread != null) {
			detectorThread.stopDetection();
			detectorThread = null;
		}
		super.onDestroy();
	}

	@Override
	public void onWhistleDetected() {
		Intent intent = new Intent(TriggerService.this, Crash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(intent);
		TriggerService.this.stopSelf();
	}
}
