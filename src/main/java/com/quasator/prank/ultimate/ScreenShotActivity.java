package com.quasator.prank.ultimate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quasator.domain.ActivityService;
import com.quasator.task.EventExecutePool;
import com.quasator.task.ScreenShotTask;

/**
 * Captures the screen once its window is laid out, then opens LightingActivity over the capture.
 */
public class ScreenShotActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that "返回主页" in LightingActivity finishes this one too.
		ActivityService.getInstance().addActivityToList(this);
		final Intent intent = new Intent(this, LightingActivity.class);
		// Posted to the decor view, so it runs once the window is attached and laid out.
		getWindow().getDecorView().post(new Runnable() {
			public void run() {
				EventExecutePool.getInstance().executeTask(
						new ScreenShotTask(intent, ScreenShotActivity.this));
			}
		});
	}
}
