package com.quasator.task;

import android.app.Activity;
import android.content.Intent;

import com.quasator.domain.ScreenShot;

/**
 * Captures the activity's screen, then starts the intent. If the capture throws, the intent is not
 * started.
 */
public class ScreenShotTask implements Runnable {
	private Intent intent;
	private Activity activity;

	public ScreenShotTask(Intent intet, Activity act) {
		this.intent = intet;
		this.activity = act;
	}

	@Override
	public void run() {
		try {
			ScreenShot.takeScreenShot(activity);
			activity.startActivity(this.intent);
		} catch (Exception e) {
			// failures while taking the screenshot or starting the activity are ignored
		}
	}
}
