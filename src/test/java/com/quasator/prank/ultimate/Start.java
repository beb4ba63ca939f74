package com.quasator.prank.ultimate;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start command (not part of the test suite): launches the app's launcher activity in
 * Robolectric, prints Main's tiles, plays the steps given in -Dsteps (";" between steps: "tile N",
 * "tap X Y", "down X Y", "move X Y", "up X Y", "back", "shake STRENGTH", "wait MS", "click TEXT", "pref KEY VALUE" to change a setting)
 * and writes a PNG of the screen to -Dpng (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		Phone phone = new Phone();
		phone.start();
		phone.settle();
		GridView grid = phone.current.findViewById(R.id.list_weapon_grid);
		for (int n = 0; n < grid.getChildCount(); n++) {
			System.out.println("tile " + n + ": " + ((TextView) grid.getChildAt(n)).getText());
		}
		report(phone, "start");
		for (String step : System.getProperty("steps", "").split(";")) {
			String[] w = step.trim().split("\\s+", 2);
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "tile": phone.tile(Integer.parseInt(a[0])); break;
			case "tap": phone.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
			case "down": phone.touch(0, Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
			case "up": phone.touch(1, Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
			case "move": phone.touch(2, Float.parseFloat(a[0]), Float.parseFloat(a[1])); break;
			case "back": phone.back(); break;
			case "shake": phone.shake(Float.parseFloat(a[0])); break;
			case "wait": phone.waitMs(Long.parseLong(a[0])); break;
			case "click": phone.click(w[1]); break;
			case "pref": android.preference.PreferenceManager.getDefaultSharedPreferences(phone.app).edit().putString(a[0], a[1]).commit(); break;
			case "": continue;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			report(phone, step.trim());
		}
		File png = new File(System.getProperty("png", "target/screen.png"));
		phone.screenshot(png);
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	private static void report(Phone phone, String step) {
		StringBuilder line = new StringBuilder("[" + step + "] screen: " + phone.current.getClass().getSimpleName());
		if (phone.current.isFinishing()) {
			line.append(" (finished)");
		}
		if (phone.service != null) {
			line.append(", service: " + phone.service.getClass().getSimpleName());
		}
		if (!phone.overlays().isEmpty()) {
			line.append(", overlays: " + phone.overlays().size());
		}
		if (org.robolectric.Shadows.shadowOf(phone.app.getSystemService(android.os.Vibrator.class)).isVibrating()) {
			line.append(", vibrating");
		}
		if (Phone.dialog() != null) {
			line.append(", dialog: " + Phone.texts(Phone.dialog().getWindow().getDecorView()));
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			line.append(", toast: " + ShadowToast.getTextOfLatestToast());
		}
		for (android.content.Intent out : phone.external) {
			line.append(", sent: " + out.getAction() + " " + (out.getData() != null ? out.getData() : out.getStringExtra(android.content.Intent.EXTRA_TEXT)));
		}
		phone.external.clear();
		System.out.println(line);
	}
}
