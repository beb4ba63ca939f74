/*
 * Tests MiscUtil's dialogs against a started Main. The share picker filters the apps that answer a
 * send intent, then starts the one picked with the same extras. The rate prompt opens the store
 * page and records in the given preferences that the user agreed. Robolectric's package manager is
 * fed hand-made ResolveInfo entries, and phone.external holds the intents the app sent out.
 */
package com.quasator.prank.ultimate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.quasator.prank.ultimate.Main;
import com.quasator.prank.ultimate.Phone;
import com.quasator.prank.ultimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilTest {
	private final Phone phone = new Phone();

	@Test
	public void sharePickerListsOnlyTheKnownTargetsAndStartsThePickedOne() {
		Main main = (Main) phone.start();
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "crack!");
		// Both entries answer the same plain-text send intent; the picker must keep the first and
		// drop the second.
		shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(send, target("com.twitter.android", "Twitter"));
		shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(send, target("org.example.notes", "Notes"));

		MiscUtil.popUpShareList2(send, main, R.string.share_title);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.share_title), shadowOf(picker).getTitle().toString());
		ListView list = picker.findViewById(R.id.select_listview);
		assertEquals(1, list.getAdapter().getCount());
		// The row label is the nonLocalizedLabel that target() sets, so no app resources are
		// needed.
		TextView label = list.getAdapter().getView(0, null, list).findViewById(R.id.share_item_text1);
		assertEquals("Twitter", label.getText().toString());

		// Clicking row 0 must start the activity in that entry's package, carry the original
		// EXTRA_TEXT and dismiss the picker.
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals("com.twitter.android", started.getComponent().getPackageName());
		assertEquals("crack!", started.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(picker.isShowing());
	}

	@Test
	public void ratePromptOpensTheMarketAndRemembersTheRating() {
		Main main = (Main) phone.start();
		SharedPreferences prefs = main.getSharedPreferences("rate", Context.MODE_PRIVATE);
		// The prompt appears at once here, and its title comes from the first of the three string
		// ids.
		MiscUtil.handleRequestRate(5, prefs, main, "com.quasator.prank.ultimate", "test",
				new TextView(main), R.string.rate, R.string.no, R.string.yes);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.rate), shadowOf(prompt).getTitle().toString());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.settle();
		// The store URI is built from the package name argument, appended after details?id=.
		assertEquals("market://details?id=com.quasator.prank.ultimate", phone.external.get(0).getData().toString());
		assertTrue(prefs.getBoolean("app_rated", false));
	}

	@Test
	public void ratePromptWithNoStoreAppStillRemembersTheAnswer() {
		Main main = (Main) phone.start();
		// checkActivities(true) makes startActivity throw when no activity resolves the intent, as
		// on a device with no store app; the answer must still be saved.
		shadowOf(phone.app).checkActivities(true);
		SharedPreferences prefs = main.getSharedPreferences("rate", Context.MODE_PRIVATE);
		MiscUtil.handleRequestRate(5, prefs, main, "com.quasator.prank.ultimate", "test",
				new TextView(main), R.string.rate, R.string.no, R.string.yes);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		phone.settle();
		assertTrue(prefs.getBoolean("app_rated", false));
	}

	/**
	 * Builds a ResolveInfo by hand: a package, an activity named package + ".Share", an
	 * ApplicationInfo with the same package, and a fixed label.
	 */
	private static ResolveInfo target(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		info.nonLocalizedLabel = label;
		return info;
	}
}
