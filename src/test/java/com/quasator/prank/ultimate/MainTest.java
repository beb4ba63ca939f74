/*
 * Checks the launcher activity: its grid of eight tiles, the launch counter kept in preferences,
 * and what tiles 5, 6 and 7 and the back key send out of the app. Intents without a component are
 * collected by Phone in external in the order they are sent, so each test reads them by index.
 * Packages installed through the package manager shadow change which app the more dialog offers.
 */
package com.quasator.prank.ultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private final Phone phone = new Phone();

	@Test
	public void launcherShowsTheEightTilesAndCountsLaunches() {
		phone.start();
		// Settling lets the grid create its item views before they are counted.
		phone.settle();
		GridView grid = phone.current.findViewById(R.id.list_weapon_grid);
		assertEquals(8, grid.getChildCount());
		for (int n = 0; n < 8; n++) {
			TextView tile = (TextView) grid.getChildAt(n);
			assertEquals(ScreenData.weapons[n].mName, tile.getText().toString());
			// Index 1 of the compound drawables is the top one, so each tile needs an icon above
			// its name.
			assertTrue(tile.getCompoundDrawables()[1] != null);
		}
		// Each start of the launcher adds one to PROMT in the guanka preferences: 1 after the
		// first start, 2 after the second.
		assertEquals(1, phone.app.getSharedPreferences("guanka", Context.MODE_PRIVATE).getInt("PROMT", 0));
		assertFalse(phone.screenKeepsVolumeKey());
		phone.start();
		assertEquals(2, phone.app.getSharedPreferences("guanka", Context.MODE_PRIVATE).getInt("PROMT", 0));
	}

	@Test
	public void shareSendsTheAppNameAndStoreLink() {
		phone.start();
		phone.tile(5);
		Intent sent = phone.external.get(0);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("text/plain", sent.getType());
		String text = sent.getStringExtra(Intent.EXTRA_TEXT);
		// The shared text must carry both the app's name and its store page.
		assertTrue(text, text.contains(phone.app.getString(R.string.app_name))
				&& text.contains("details?id=com.quasator.prank.ultimate"));
	}

	@Test
	public void rateOpensTheRatePage() {
		phone.start();
		phone.tile(6);
		assertEquals("https://www.taptap.com/app/49531", phone.external.get(0).getData().toString());
	}

	@Test
	public void moreOffersTheFirstAppNotInstalled() {
		phone.start();
		phone.tile(7);
		// With nothing installed, the dialog describes the first entry of the more list;
		// confirming opens that app's market page and closes the dialog.
		assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(MoreappData1.mores[0].mDis));
		phone.click("好的");
		assertEquals("market://details?id=com.guns.weapons.guns.simulator", phone.external.get(0).getData().toString());
		assertNull(Phone.dialog());

		install("com.guns.weapons.guns.simulator");
		// Once the first app is installed, the second entry is offered, and its icon also opens
		// its market page.
		phone.tile(7);
		assertTrue(Phone.texts(Phone.dialog().getWindow().getDecorView()).contains(MoreappData1.mores[1].mDis));
		Phone.dialog().findViewById(R.id.imageicon).performClick();
		phone.settle();
		assertEquals("market://details?id=com.leogame.new2048", phone.external.get(1).getData().toString());

		install("com.leogame.new2048");
		phone.tile(7);
		// With both apps installed there is nothing left to offer, so no dialog appears.
		assertNull(Phone.dialog());
	}

	@Test
	public void backOffersTheAppThenTheExitDialog() {
		phone.start();
		// The first back key offers another app, and confirming opens its page.
		phone.back();
		phone.click("好的");
		assertEquals("https://www.taptap.com/app/49529", phone.external.get(0).getData().toString());
		phone.back();
		// Declining the offer leads on to the exit dialog with its yes, comment and no buttons.
		phone.click("不用了");
		assertEquals(Arrays.asList("提示", "确定要退出吗?", "是", "评论", "否"),
				Phone.texts(Phone.dialog().getWindow().getDecorView()));
		phone.click("评论");
		assertEquals("https://www.taptap.com/app/49531", phone.external.get(1).getData().toString());
		phone.back();
		phone.click("不用了");
		// Answering no closes the exit dialog and the launcher keeps running.
		phone.click("否");
		assertNull(Phone.dialog());
		assertTrue(!phone.current.isFinishing());
	}

	/**
	 * Registers a package with the package manager shadow so that the app's installed check finds
	 * it.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(phone.app.getPackageManager()).installPackage(info);
	}
}
