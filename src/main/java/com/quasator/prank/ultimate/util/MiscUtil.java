/*
 * Dialog helpers for activities: a share picker and a rate prompt. popUpShareList2 fills a static
 * list of share targets on its first call and then shows them in a custom dialog; tapping an entry
 * starts that target with the caller's intent. handleRequestRate shows a dialog whose positive
 * button opens the market page for a package and records APP_RATED in the given preferences.
 */
package com.quasator.prank.ultimate.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quasator.prank.ultimate.R;

import java.util.ArrayList;
import java.util.List;

public class MiscUtil {
	static final String APP_RATED = "app_rated";

	static final String TIMES_OPEN_APP = "times_open_app";

	static final String TAG = "MiscUtil";

	static final int ALERT_COUNT_OPEN_APP = 5;

	/**
	 * Filled on the first popUpShareList2 call from that call's intent and reused by every later
	 * call, even one with a different intent.
	 */
	static ArrayList<ResolveInfo> shareRi =null;

	private static void startResolvedActivity(Activity avt, Intent intent,
			ResolveInfo ri) {
		// The caller's intent is copied and given an explicit component, so the chosen app opens
		// directly without a system chooser.
		Intent newIntent = new Intent(intent);
		ActivityInfo ai = ri.activityInfo;
		newIntent.setComponent(new ComponentName(ai.applicationInfo.packageName,
				ai.name));
		avt.startActivity(newIntent);
	}

	public static void popUpShareList2(final Intent sendIntent,
			final Activity avt, int shareDialogTitilResId) {

		// collect the supported share targets once
		final PackageManager pm = avt.getPackageManager();
		// Only activities whose package name contains one of four fixed substrings are kept; a
		// device with none of them yields an empty list and an empty dialog.
		if (shareRi == null) {
			shareRi = new ArrayList<ResolveInfo>();
			List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
			for (ResolveInfo match : matches) {
				String packageName = match.activityInfo.packageName;
				String name = match.loadLabel(pm).toString();
				ALog.d(TAG, name + "," + packageName);

				if (packageName.contains("com.facebook.katana")
						|| packageName.contains("com.twitter.android")
						|| packageName.contains("com.google.android.gm")
						|| packageName.contains("com.android.mms")) {
					shareRi.add(match);
				}
			}
		}

		View view = avt.getLayoutInflater().inflate(
				R.layout.select_dialog_custom, null);
		final AlertDialog alertDialog = new AlertDialog.Builder(avt)
				.setTitle(shareDialogTitilResId).setView(view).create();
		ListView listView = (ListView) view.findViewById(R.id.select_listview);

		// The adapter indexes shareRi by position, which is what lets the click handler map the
		// same position back to its ResolveInfo.
		listView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return shareRi.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// A new row is inflated on every call and convertView is not reused; the label and
				// icon are loaded from the PackageManager each time.
				View convertViewCustom = avt.getLayoutInflater().inflate(
						R.layout.resolve_list_item_custom, null);
				ResolveInfo ri = shareRi.get(position);

				ImageView item_icon = (ImageView) convertViewCustom
						.findViewById(R.id.share_item_icon);
				TextView item_text1 = (TextView) convertViewCustom
						.findViewById(R.id.share_item_text1);

				item_text1.setText(ri.loadLabel(pm));
				item_icon.setImageDrawable(ri.loadIcon(pm));

				return convertViewCustom;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView,
					int position, long id) {
				ResolveInfo ri = shareRi.get(position);
				startResolvedActivity(avt, sendIntent, ri);
				alertDialog.dismiss();
			}
		});

		alertDialog.show();
	}

	/**
	 * Only a positive button is set, so the dialog offers just the rate action and otherwise
	 * closes by being dismissed; the TAG parameter is used for logging instead of the class
	 * constant.
	 */
	public static void handleRequestRate(int threshold2Rate,
			final SharedPreferences prefs, final Activity atvt,
			final String packageName, final String TAG, View rateView,
			int titleTextId, int rateLaterId, int rateNowId) {

		ALog.d(TAG, "Popup rate dialog... ");

		AlertDialog alertDialog = new AlertDialog.Builder(atvt)
				.setView(rateView)
				.setTitle(titleTextId)
				.setPositiveButton(rateNowId,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Open the app's page in the market app.
								Uri uri = Uri.parse("market://details?id="
										+ packageName);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(uri);
								try {
									atvt.startActivity(intent);
								} catch (ActivityNotFoundException e) {
									// No app handles market: URIs, so nothing opens; APP_RATED is
									// still stored.
								}
								// Remember that the app was rated.
								prefs.edit().putBoolean(APP_RATED, true)
										.commit();
							}
						}).create();
		alertDialog.show();
	}
}
