/*
 * Background task that adds a launcher shortcut for each app in listApps, then closes the calling
 * activity. The caller must set activity, and listApps and contentPackInfo as needed, before
 * execute, because onPreExecute shows a progress dialog on activity. Each shortcut starts the
 * app's activity, is labelled with that activity's label and uses an icon fetched, decrypted and
 * decoded from the app's icon file name. When the shortcuts are done, a pack whose type id parses
 * as 1 also opens the wallpaper screen with that pack.
 */
package com.telbetra.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.telbetra.android.apps.sanriodecoland.AppDecoLandInfo;
import com.telbetra.android.apps.sanriodecoland.SetDecoPackWallpaperActivity;
import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class AddShortCutLoader extends AsyncTask<String, String, String> {
	private ProgressDialog progressDialog;
	public Activity activity;
	public ArrayList<AppDecoLandInfo> listApps;
	public ContentPackInfo contentPackInfo;

	@Override
	protected String doInBackground(String... aurl) {

		// A null list goes straight to onPostExecute, which still dismisses the dialog and
		// finishes the activity.
		if (listApps != null) {
			for (AppDecoLandInfo appDecoLandInfo : listApps) {

				ResolveInfo resInfo = appDecoLandInfo.getResolveInfo();
				String iconName = (String) resInfo.activityInfo
						.loadLabel(activity.getPackageManager());
				String iconUrl = appDecoLandInfo.getIconFileName();
				addShortcut(resInfo, iconName, iconUrl);
			}
		}

		return null;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = ProgressDialog.show(activity, "", "Loading...");
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(String unused) {
		super.onPostExecute(unused);
		progressDialog.dismiss();
		if (contentPackInfo != null) {
			// Stays -1 when the type id is missing or not a number, so such a pack opens no
			// wallpaper screen.
			int packTypeID = -1;
			try {
				packTypeID = Integer.parseInt(contentPackInfo.getPackTypeId());
			} catch (Exception e) {
			}
			
			if (packTypeID == 1) {
				
				Intent intent = new Intent(activity, SetDecoPackWallpaperActivity.class);
				intent.putExtra("CONTENT_PACK_INFO", contentPackInfo);
				activity.startActivity(intent);
			}
		}
		activity.finish();
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * The inner intent starts the app's activity by package and class name. The outer broadcast
	 * carries it together with the label and bitmap; a failed icon fetch leaves a null bitmap in
	 * the extras.
	 */
	private void addShortcut(ResolveInfo resInfo, String iconName, String url) {

		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.setComponent(new ComponentName(
				resInfo.activityInfo.applicationInfo.packageName,
				resInfo.activityInfo.name));

		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, iconName);
		Bitmap bm = getBitmapFromURL(url);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bm);

		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		activity.sendBroadcast(addIntent);
	}

	/**
	 * Fetches the link as a string, decrypts its bytes with TrippleDesEncryption and decodes the
	 * result as an image; returns null when the fetch gives null or any step throws.
	 */
	public static Bitmap getBitmapFromURL(String link) {
		try {
			String str = Utilities.connectHttpToString(link);

			if (str == null)
				return null;
			TrippleDesEncryption enc = new TrippleDesEncryption();
			// decrypt a encrypted text
			try {
				byte[] imagesBytes = enc.decryptImage(str.getBytes());
				InputStream in = new ByteArrayInputStream(imagesBytes);
				return BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

	}

}
