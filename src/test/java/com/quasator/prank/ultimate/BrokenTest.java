/*
 * Drives the crack screen through Phone: it opens the screen from the launcher's first tile, taps
 * it, and checks what is drawn, played, vibrated and kept awake, then checks how the screen ends
 * by back key or by shake. Expected crack pixels are the centre pixel of the image of the weapon
 * the screen itself chose, so the checks hold whichever weapon is picked.
 */
package com.quasator.prank.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokenTest {
	private final Phone phone = new Phone();

	@Test
	public void tapsDrawCracksWithSoundAndBackLeavesToMain() {
		phone.start();
		phone.tile(0);
		broken screen = (broken) phone.current;
		phone.tap(300, 400);
		phone.tap(700, 1200);
		Bitmap drawn = draw(screen);
		int crack = crackColour(screen);
		// Each tap leaves a crack that covers its own touch point, while a point between the two
		// taps that neither touched must show something else.
		assertEquals(crack, drawn.getPixel(300, 400));
		assertEquals(crack, drawn.getPixel(700, 1200));
		assertTrue(drawn.getPixel(700, 400) != crack);
		MediaPlayer sound = (MediaPlayer) Phone.field(broken.class, screen, "mPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sound).getState());
		// The vibrator shadow reports the length of the last vibration, expected to be 200 ms.
		assertEquals(200, shadowOf(phone.app.getSystemService(Vibrator.class)).getMilliseconds());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// False means a volume-up press is left to the phone and not taken by the screen.
		assertFalse(phone.screenKeepsVolumeKey());

		phone.back();
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(screen));
		// After leaving, the wake lock taken for the screen must be released.
		assertFalse("the screen lets the phone sleep again", ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void onlyAHardShakeClearsAndLeaves() {
		phone.start();
		phone.tile(0);
		broken screen = (broken) phone.current;
		phone.tap(300, 400);
		// The weak jolt must leave both the screen and the crack at the first tap point in place.
		phone.shake(12);
		assertTrue(phone.current == screen);
		assertEquals(crackColour(screen), draw(screen).getPixel(300, 400));

		// Only the strong jolt should clear the crack state and send the user back to the
		// launcher.
		phone.shake(35);
		assertEquals(0, (int) (Integer) Phone.field(broken.class, screen, "i"));
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(screen));
	}

	private static Bitmap draw(broken screen) {
		return Phone.draw(screen.getWindow().getDecorView());
	}

	/** The colour at the centre of the crack image of the weapon that the screen picked. */
	private static int crackColour(broken screen) {
		// The chosen weapon index is read by reflection, so the expected colour follows the
		// screen's own pick.
		int position = (Integer) Phone.field(broken.class, screen, "position");
		Bitmap crack = BitmapFactory.decodeResource(screen.getResources(), QuasaTorData.weapons[position].mImgResId);
		return crack.getPixel(crack.getWidth() / 2, crack.getHeight() / 2);
	}
}
