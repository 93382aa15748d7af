/*
 * Turns an incoming push into a notification. It first checks the user's setting, then builds a
 * one-item query for the pushed pack and runs a MenuContentLoader on it. When that loader has
 * parsed at least one pack, the first one goes to CreateNotification. With notifications off, no
 * request is made and nothing is shown.
 */
package com.telbetra.android.apps.sanriodecoland;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;
import com.telbetra.android.apps.sanriodecoland.setting.SettingActivity;
import com.telbetra.android.util.CreateNotification;

/**
 * Takes a push about a new pack (extras title, message, pack_id, pack_type_id). With Setting's
 * switch on, it fetches the pack from the server and posts a notification that opens its screen.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept for the loader callbacks, which run after onReceive has returned.
		final Context appContext = context.getApplicationContext();
		// A missing preference counts as on, so notifications show until the user switches them
		// off.
		if (!context.getSharedPreferences(SettingActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean(SettingActivity.KEY_ENABLE_NOTIFICATION, true)) {
			return;
		}
		final String title = intent.getStringExtra("title");
		final String message = intent.getStringExtra("message");

		// Page 1 with limit 1 asks for just the one pack; the icon and wallpaper size ids follow
		// this device's screen, as computed in Utilities.
		StringBuilder param = new StringBuilder();
		param.append("&pid=").append(intent.getStringExtra("pack_id"));
		param.append("&appId=").append(1);
		param.append("&iconSizeId=").append(Utilities.getIconSize(context));
		param.append("&wppSizeId=").append(Utilities.getWallpaperSize(context));
		param.append("&pageIndex=").append(1);
		param.append("&limit=").append(1);
		String urlPack = "http://api.example/SanrioDecoServer/RequestListPackageById?ptid="
				+ intent.getStringExtra("pack_type_id") + param.toString();

		// The loader's parsing fills contentList; no view shows it.
		new MenuContentLoader() {
			// Overridden empty so the base class's pre-execute step is skipped; a receiver has no
			// screen.
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(String result) {
				// No pack parsed, whether from a failed request or an empty answer, means no
				// notification.
				if (contentList != null && contentList.size() > 0) {
					new CreateNotification(appContext, CreateNotification.BIG_PICTURE_STYLE, title, message,
							title, message, contentList.get(0)).execute();
				}
			}
		}.execute(urlPack);
	}
}
