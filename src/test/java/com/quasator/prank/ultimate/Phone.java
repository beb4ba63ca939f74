package com.quasator.prank.ultimate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the device around the app. It sets up the host's media and accelerometer, starts
 * what the app starts (activities, services) as Android would, and sends the user's taps, keys and
 * shakes.
 */
public class Phone {
	public final Application app = RuntimeEnvironment.getApplication();
	public final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	public final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	/** Intents that leave the app (share, web and market pages). */
	public final List<Intent> external = new ArrayList<>();
	public final List<Activity> finished = new ArrayList<>();
	public Activity current;
	public Service service;
	private final List<ActivityController<?>> activities = new ArrayList<>();
	private ServiceController<?> serviceController;

	public Phone() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(250, 0));
		shadowOf(sensors).addSensor(accelerometer);
	}

	/** Launches the activity that the manifest names as launcher, as a home screen does. */
	public Activity start() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
		launch(main.setClassName(app, launcher.activityInfo.name));
		return current;
	}

	private void launch(Intent intent) {
		ActivityController<?> next = Robolectric.buildActivity(Phone.<Activity>classOf(intent), intent).setup();
		if (current != null && !current.isFinishing()) {
			controllerOf(current).pause().stop();
		}
		activities.add(next);
		current = next.get();
	}

	private ActivityController<?> controllerOf(Activity activity) {
		for (ActivityController<?> c : activities) {
			if (c.get() == activity) {
				return c;
			}
		}
		throw new IllegalStateException("not started: " + activity);
	}

	/** Runs what is due on the main thread and the app's task pool, and starts what the app started. */
	public void settle() {
		for (int round = 0; round < 200; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean moved = false;
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				moved = true;
				if (next.getComponent() == null) {
					external.add(next);
				} else {
					launch(next);
				}
			}
			while ((next = shadowOf(app).getNextStartedService()) != null) {
				moved = true;
				serviceController = Robolectric.buildService(Phone.<Service>classOf(next), next).create().startCommand(0, 1);
				service = serviceController.get();
			}
			for (ActivityController<?> c : new ArrayList<>(activities)) {
				if (c.get().isFinishing() && !c.get().isDestroyed()) {
					moved = true;
					c.pause().stop().destroy();
					activities.remove(c);
					finished.add(c.get());
				}
			}
			if (service != null && shadowOf(service).isStoppedBySelf()) {
				serviceController.destroy();
				service = null;
			}
			if (!moved && !poolBusy()) {
				return;
			}
			sleepReal(10);
		}
	}

	/** The app's class that the intent names. */
	@SuppressWarnings("unchecked")
	private static <T> Class<? extends T> classOf(Intent intent) {
		try {
			return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Whether EventExecutePool has a task running or due now. */
	private static boolean poolBusy() {
		ScheduledThreadPoolExecutor pool = (ScheduledThreadPoolExecutor) field(
				com.quasator.task.EventExecutePool.class, null, "eventExecute");
		Runnable first = pool.getQueue().peek();
		return pool.getActiveCount() > 0 || (first != null
				&& ((java.util.concurrent.Delayed) first).getDelay(TimeUnit.MILLISECONDS) <= 0);
	}

	/** Waits real time, for the app's own task pool. */
	public static void sleepReal(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Lets ms of device time pass, then settles. */
	public void waitMs(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
		settle();
	}

	/** Taps tile n of the launcher grid. */
	public void tile(int n) {
		GridView grid = current.findViewById(R.id.list_weapon_grid);
		grid.performItemClick(grid.getChildAt(n), n, n);
		settle();
	}

	/** A touch at (x, y) on the screen, to the dialog on top where the screenshot draws it, or else to the screen. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		Dialog top = dialog();
		if (top != null) {
			float[] place = dialogPlace(top);
			event.offsetLocation(-place[0], -place[1]);
			top.dispatchTouchEvent(event);
		} else {
			current.dispatchTouchEvent(event);
		}
		event.recycle();
		settle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A key press, to the dialog on top or else to the screen. */
	public void key(int keyCode) {
		Dialog top = dialog();
		Window.Callback target = top != null ? top : current;
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		settle();
	}

	public void back() {
		key(KeyEvent.KEYCODE_BACK);
	}

	/** Whether the screen keeps a volume-up press to itself instead of leaving it to the phone. */
	public boolean screenKeepsVolumeKey() {
		return current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
	}

	/** One accelerometer reading (m/s² on x, y, z), 100 ms after the last one. */
	public void sense(float x, float y, float z) {
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z })
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		settle();
	}

	/** The phone at rest for a second, then one jolt of the given strength on x, then rest again. */
	public void shake(float strength) {
		for (int n = 0; n < 10; n++) {
			sense(0, 0, 9.8f);
		}
		sense(strength, 0, 9.8f);
		sense(0, 0, 9.8f);
	}

	/** Clicks the view that shows this text, on the dialog on top or else on the screen. */
	public void click(String text) {
		View root = dialog() != null ? dialog().getWindow().getDecorView() : current.getWindow().getDecorView();
		View view = find(root, text);
		if (view == null) {
			throw new IllegalStateException("nothing shows " + text);
		}
		view.performClick();
		settle();
	}

	private static View find(View root, String text) {
		for (View view : views(root)) {
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
				return view;
			}
		}
		return null;
	}

	/** The view and all views inside it. */
	public static List<View> views(View root) {
		List<View> all = new ArrayList<>();
		all.add(root);
		for (int n = 0; n < all.size(); n++) {
			if (all.get(n) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) all.get(n);
				for (int c = 0; c < group.getChildCount(); c++) {
					all.add(group.getChildAt(c));
				}
			}
		}
		return all;
	}

	/** The words that the views show. */
	public static List<String> texts(View root) {
		List<String> words = new ArrayList<>();
		for (View view : views(root)) {
			if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
				words.add(((TextView) view).getText().toString());
			}
		}
		return words;
	}

	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		// A dialog whose activity has ended is gone with its window.
		Context owner = dialog.getContext();
		while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner instanceof Activity && ((Activity) owner).isDestroyed() ? null : dialog;
	}

	/** Where the screenshot draws the dialog on top: centred on the screen. */
	private float[] dialogPlace(Dialog top) {
		View screen = current.getWindow().getDecorView();
		View window = top.getWindow().getDecorView();
		return new float[] { (screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f };
	}

	/** What the view draws, on a transparent bitmap of its size. */
	public static Bitmap draw(View view) {
		Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(drawn));
		return drawn;
	}

	/**
	 * Draws the current screen, the pictures of its surface views (Robolectric gives them no surface),
	 * the overlays and a dialog that shows over it, into a PNG file.
	 */
	public void screenshot(File png) throws Exception {
		View screen = current.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		canvas.drawColor(android.graphics.Color.BLACK);
		screen.draw(canvas);
		for (View view : views(screen)) {
			if (view instanceof SurfaceView && view.isShown()) {
				int[] at = new int[2];
				view.getLocationInWindow(at);
				canvas.save();
				canvas.translate(at[0], at[1]);
				view.draw(canvas);
				canvas.restore();
			}
		}
		for (View overlay : overlays()) {
			overlay.draw(canvas);
		}
		Dialog top = dialog();
		if (top != null) {
			float[] place = dialogPlace(top);
			canvas.translate(place[0], place[1]);
			top.getWindow().getDecorView().draw(canvas);
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The views that the app lays over every screen through the window manager. */
	public List<View> overlays() {
		List<View> overlays = new ArrayList<>();
		ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View view : wm.getViews()) {
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
				overlays.add(view);
			}
		}
		return overlays;
	}

	/** A field's value, where the app keeps what the user sees or hears to itself. */
	public static Object field(Class<?> type, Object owner, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
