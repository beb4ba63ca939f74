/*
 * Drives two touch screens through the Phone helper and checks the image stamps they add to the
 * R.id.fireimage layout: where each stamp lands, that its frame animation runs, that a sound plays
 * and the phone vibrates, and how long the stamp stays. Fire stamps are gone within 450 ms of
 * device time, while boxing stamps pile up. Each test opens its screen from a tile on Main and
 * leaves with back, which must return to Main and finish the screen.
 */
package com.quasator.prank.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasator.prank.ultimate.util.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StampTest {
	private final Phone phone = new Phone();

	@Test
	public void fireBurnsWhereTheFingerGoesUntilItsAnimationEnds() {
		phone.start();
		phone.tile(3);
		QuasaTor_Fire fire = (QuasaTor_Fire) phone.current;
		RelativeLayout stamps = fire.findViewById(R.id.fireimage);
		phone.touch(MotionEvent.ACTION_DOWN, 200, 300);
		// Fire puts its stamp 60 px up and to the left of the finger: a touch at 200,300 gives
		// margins 140,240, and the move to 260,380 gives 200,320.
		assertStamp(stamps, 0, 140, 240);
		assertTrue(((SoundPlayer) Phone.field(QuasaTor_Fire.class, fire, "mSPlayer")).isPlaying());
		assertEquals(100, shadowOf(phone.app.getSystemService(Vibrator.class)).getMilliseconds());
		phone.touch(MotionEvent.ACTION_MOVE, 260, 380);
		assertStamp(stamps, 1, 200, 320);
		// 450 ms of device time is enough for both fire stamps' animations to end and remove them.
		phone.waitMs(450);
		assertEquals(0, stamps.getChildCount());
		// 5000 moves 10 ms apart take 50 s of device time; no stamp from them may outlive the
		// following 450 ms.
		rub(fire, MotionEvent.ACTION_MOVE, 5000, 10);
		phone.waitMs(450);
		assertEquals(0, stamps.getChildCount());
		assertEquals("no tile sets a selection sound", Screen.NO_SOUND, ScreenData.weapons[3].playSelectedSound());
		assertFalse(phone.screenKeepsVolumeKey());

		phone.back();
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(fire));
	}

	@Test
	public void boxingPunchesWhereTapped() {
		phone.start();
		phone.tile(4);
		QuasaTor_Boxing boxing = (QuasaTor_Boxing) phone.current;
		RelativeLayout stamps = boxing.findViewById(R.id.fireimage);
		phone.tap(500, 800);
		// Boxing shifts its stamp by 300 px on each axis: a tap at 500,800 gives margins 200,500.
		assertStamp(stamps, 0, 200, 500);
		assertEquals(1, stamps.getChildCount());
		assertTrue(((SoundPlayer) Phone.field(QuasaTor_Boxing.class, boxing, "mSPlayer")).isPlaying());
		assertEquals(200, shadowOf(phone.app.getSystemService(Vibrator.class)).getMilliseconds());
		// 5000 downs arrive with no frame between them; with the tap's stamp that makes 5001
		// children, so boxing keeps every stamp.
		rub(boxing, MotionEvent.ACTION_DOWN, 5000, 0);
		phone.settle();
		assertEquals(5001, stamps.getChildCount());
		assertFalse(phone.screenKeepsVolumeKey());

		phone.back();
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(boxing));
	}

	/** n touches along a line, gapMs of device time apart (0: all at once, with no frame between). */
	private static void rub(Activity screen, int action, int n, long gapMs) {
		for (int k = 0; k < n; k++) {
			// x runs from 300 to 699 and wraps (k = 400 gives 300 again), while y stays at 500.
			MotionEvent event = MotionEvent.obtain(0, 0, action, 300 + k % 400, 500, 0);
			screen.dispatchTouchEvent(event);
			event.recycle();
			if (gapMs > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(gapMs, TimeUnit.MILLISECONDS);
			}
		}
	}

	private static void assertStamp(RelativeLayout stamps, int index, int left, int top) {
		ImageView stamp = (ImageView) stamps.getChildAt(index);
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) stamp.getLayoutParams();
		assertEquals(left, at.leftMargin);
		assertEquals(top, at.topMargin);
		// A child that is not an ImageView, or whose drawable is not an AnimationDrawable, fails
		// with a ClassCastException rather than an assertion.
		assertTrue(((AnimationDrawable) stamp.getDrawable()).isRunning());
	}
}
