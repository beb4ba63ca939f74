/*
 * Opens the shock screen from launcher tile 2 and follows the whole path: ScreenShotActivity
 * stores a capture in ScreenShot's static bitmap, both activities register with ActivityService,
 * touches start and stop the shock sound, and the back-key settings dialog resets or changes the
 * bolt colour, opens the rate page or returns to the launcher. Bolt colour is read by touching
 * down, drawing the shock view and taking the pixel under the finger, where every bolt ends.
 */
package com.quasator.prank.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.quasator.domain.ActivityService;
import com.quasator.domain.ScreenShot;
import com.quasator.domain.SoundPoolUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightingTest {
	private final Phone phone = new Phone();

	@Test
	public void shockScreenOverTheCaptureWithItsSettingsDialog() {
		phone.start();
		phone.tile(2);
		LightingActivity lighting = (LightingActivity) phone.current;
		Bitmap shot = (Bitmap) Phone.field(ScreenShot.class, null, "bitmap");
		assertTrue(shot != null && !shot.isRecycled());
		List<?> registered = (List<?>) Phone.field(ActivityService.class, null, "activityList");
		// The capture activity registers just before the lighting activity, so it is second to
		// last in the list.
		Activity capture = (Activity) registered.get(registered.size() - 2);
		assertTrue(capture instanceof ScreenShotActivity);
		assertTrue(registered.get(registered.size() - 1) == lighting);

		phone.touch(MotionEvent.ACTION_DOWN, 300, 900);
		MediaPlayer shock = (MediaPlayer) Phone.field(SoundPoolUtils.class, null, "bgMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(shock).getState());
		phone.touch(MotionEvent.ACTION_UP, 300, 900);
		// The up's stop is not done at once but handed to EventExecutePool, so real time has to
		// pass before settle can run it and clear the player field.
		Phone.sleepReal(700); // the stop right after the start waits 500 ms on the app's task pool
		phone.settle();
		assertNull(Phone.field(SoundPoolUtils.class, null, "bgMediaPlayer"));
		phone.touch(MotionEvent.ACTION_DOWN, 300, 900);
		shock = (MediaPlayer) Phone.field(SoundPoolUtils.class, null, "bgMediaPlayer");
		shadowOf(shock).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as on a phone
		// After this much playing the up stops the player directly, so the field is already null
		// without any settling.
		Phone.sleepReal(300); // played for more than 200 ms, so the up stops it at once
		phone.touch(MotionEvent.ACTION_UP, 300, 900);
		assertNull(Phone.field(SoundPoolUtils.class, null, "bgMediaPlayer"));
		// A third down after that direct stop must start a new player of its own.
		phone.touch(MotionEvent.ACTION_DOWN, 300, 900);
		shock = (MediaPlayer) Phone.field(SoundPoolUtils.class, null, "bgMediaPlayer");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(shock).getState());
		phone.touch(MotionEvent.ACTION_UP, 300, 900);

		phone.back();
		// The back key on the shock screen opens the settings dialog with these texts, in this
		// order.
		assertEquals(Arrays.asList("设置", "评论", "返回主页", "缺省颜色", "改变电击颜色"), Phone.texts(dialogView()));
		phone.click("缺省颜色");
		assertNull(Phone.dialog());
		// Resetting gives the opaque default colour; each colour check uses a new point so a bolt
		// left over from an earlier check can't match.
		assertEquals(0xFFEEEE00, boltColour(lighting, 200, 500));

		phone.back();
		phone.click("改变电击颜色");
		// The picker's title is the hello string, passed in as its title argument.
		assertTrue(Phone.texts(dialogView()).contains(lighting.getString(R.string.hello)));
		Dialog picker = Phone.dialog();
		// Swatches are plain views, found by their ColorDrawable background; clicking the blue one
		// calls the listener, and the picker only closes because that listener dismisses it.
		for (View swatch : Phone.views(dialogView())) {
			if (swatch.getBackground() instanceof ColorDrawable && ((ColorDrawable) swatch.getBackground()).getColor() == Color.BLUE) {
				swatch.performClick();
			}
		}
		phone.settle();
		assertTrue(!picker.isShowing());
		assertNull(Phone.dialog());
		assertEquals(Color.BLUE, boltColour(lighting, 500, 700));

		phone.back();
		phone.click("评论");
		assertEquals("https://www.taptap.com/app/49531", phone.external.get(0).getData().toString());
		phone.click("返回主页");
		// Returning home recycles the capture and finishes both the shock screen and the capture
		// activity registered earlier.
		assertTrue(shot.isRecycled());
		assertTrue(phone.current instanceof Main);
		assertTrue(phone.finished.contains(lighting));
		assertTrue(phone.finished.contains(capture));
	}

	@Test
	public void boltEndsAtTheFingerInTheOpaqueColourAndIsCleared() {
		phone.start();
		phone.tile(2);
		LightingActivity lighting = (LightingActivity) phone.current;
		// With no setting changed, the first bolt shows the default colour in opaque form.
		assertEquals(0xFFEEEE00, boltColour(lighting, 640, 1500));
		phone.waitMs(100);
		// After 100 ms of device time the test expects the posted clear to have run, so the pixel
		// under the finger is no longer the bolt colour.
		assertTrue(draw(lighting).getPixel(640, 1500) != 0xFFEEEE00);
		assertFalse(phone.screenKeepsVolumeKey());
	}

	private static View dialogView() {
		return Phone.dialog().getWindow().getDecorView();
	}

	/** Touches the shock view at (x, y) and gives the colour that it draws there. */
	private int boltColour(LightingActivity lighting, int x, int y) {
		phone.touch(MotionEvent.ACTION_DOWN, x, y);
		int colour = draw(lighting).getPixel(x, y);
		phone.touch(MotionEvent.ACTION_UP, x, y);
		return colour;
	}

	/**
	 * The shock view is drawn on its own because Robolectric gives a SurfaceView no surface, and
	 * its onDraw paints the capture and the bolt.
	 */
	private static Bitmap draw(LightingActivity lighting) {
		return Phone.draw(lighting.findViewById(R.id.customViewId));
	}
}
