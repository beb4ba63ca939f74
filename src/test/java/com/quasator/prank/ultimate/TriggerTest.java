/*
 * Checks the screen-breaking prank: opening tile 1 finishes Main and starts a TriggerService, and
 * the trigger setting decides when the Crash or broken screen appears. Phone advances device time,
 * so each delay is checked on both sides of its limit. The last test pins down ShakeListener's
 * counting: with 2 as its second argument, every second well-spaced jolt is reported.
 */
package com.quasator.prank.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TriggerTest {
	private final Phone phone = new Phone();

	@Test
	public void threeShakesBreakTheScreenAndThreeMoreMendIt() {
		phone.start();
		phone.tile(1);
		Main main = (Main) phone.current;
		assertTrue(main.isFinishing());
		assertTrue(phone.service instanceof TriggerService);
		// The first two shakes change nothing; the third opens Crash and stops the service.
		phone.shake(35);
		phone.shake(35);
		assertTrue(phone.current == main);
		phone.shake(35);
		Crash crash = (Crash) phone.current;
		assertNull(phone.service);
		View overlay = phone.overlays().get(0);
		assertTrue(overlay.getBackground() instanceof BitmapDrawable);
		MediaPlayer sound = (MediaPlayer) Phone.field(Crash.class, crash, "mPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());

		// The cracked overlay survives two more shakes and goes on the third, which also returns
		// to Main.
		phone.shake(35);
		phone.shake(35);
		assertEquals(1, phone.overlays().size());
		phone.shake(35);
		assertTrue(phone.overlays().isEmpty());
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(crash));
	}

	@Test
	public void triggerSettingChoosesHowTheScreenBreaks() {
		trigger("immediate", "0");
		// With "immediate" and 0 s, Crash still waits a second: it is absent at 900 ms and present
		// at 1000 ms.
		phone.waitMs(900);
		assertFalse(phone.current instanceof Crash);
		phone.waitMs(100);
		assertTrue(phone.current instanceof Crash);
		phone.current.finish();
		phone.settle();
		assertTrue("the overlay goes with its screen", phone.overlays().isEmpty());

		trigger("auto", "2");
		// With "auto", the interval setting is in seconds, so "2" keeps the service waiting until
		// 2000 ms.
		phone.waitMs(1900);
		assertTrue(phone.service != null);
		phone.waitMs(100);
		assertTrue(phone.current instanceof Crash);
		assertNull(phone.service);

		trigger("touch", "0");
		assertTrue(phone.current instanceof broken);
		assertNull(phone.service);

		trigger("shake", "0");
		((TriggerService) phone.service).onWhistleDetected();
		phone.settle();
		assertTrue(phone.current instanceof Crash);
		assertNull(phone.service);
	}

	private void trigger(String how, String seconds) {
		// commit() writes at once, so both settings are stored before start() and tile(1) run.
		PreferenceManager.getDefaultSharedPreferences(phone.app).edit().putString("triggerPref", how)
				.putString("updateIntervalsPref", seconds).commit();
		phone.start();
		phone.tile(1);
	}

	@Test
	public void shakeListenerCountsSpacedShakesUntilItIsCleared() {
		// A one-element array lets the anonymous listener change the count.
		final int[] heard = new int[1];
		ShakeListener shaker = new ShakeListener(phone.app, 2);
		shaker.setOnShakeListener(new ShakeListener.OnShakeListener() {
			public void onShake() {
				heard[0]++;
			}
		});
		phone.shake(35);
		assertEquals(0, heard[0]);
		// A jolt right after a shake counts for nothing, so it takes one more spaced shake to
		// reach the first report.
		phone.sense(35, 0, 9.8f);
		assertEquals("a jolt too close to the last shake is the same shake", 0, heard[0]);
		phone.shake(35);
		assertEquals(1, heard[0]);
		phone.shake(35);
		phone.shake(35);
		assertEquals(2, heard[0]);

		// Clearing the listener also unregisters it from the sensor manager, so later shakes reach
		// no one.
		shaker.setOnShakeListener(null);
		assertFalse(shadowOf(phone.sensors).hasListener(shaker));
		phone.shake(35);
		phone.shake(35);
		assertEquals(2, heard[0]);
	}
}
