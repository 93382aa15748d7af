/*
 * Helpers shared by the screens and the push receiver: a blocking HTTP GET that yields the body as
 * text, and two screen-based size ids that server queries carry as iconSizeId and wppSizeId.
 */
package com.telbetra.android.apps.sanriodecoland;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Utilities {

	/**
	 * Returns the body of a GET request, or null when the server does not answer with 200.
	 */
	public static String connectHttpToString(String url) {
		HttpURLConnection connection = null;
		try {
			// Must run off the UI thread; the call can block for up to 15 s to connect and 15 s on
			// each read.
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any other status yields null without reading the body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Icon size id from the screen density: 1 ldpi (36 px), 2 mdpi (48), 3 hdpi (72), 4 xhdpi (96),
	 * 5 denser (144).
	 */
	public static int getIconSize(Context context) {
		// Example: a 320 dpi screen passes the low, medium and high checks and stops at xhigh,
		// giving 4; a 480 dpi screen falls through all four and gives 5.
		int dpi = context.getResources().getDisplayMetrics().densityDpi;
		if (dpi <= DisplayMetrics.DENSITY_LOW) {
			return 1;
		} else if (dpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return 2;
		} else if (dpi <= DisplayMetrics.DENSITY_HIGH) {
			return 3;
		} else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
			return 4;
		}
		return 5;
	}

	/**
	 * Wallpaper size id from the screen's shorter side: 1 up to 480 px (480x800), 2 up to 720 px
	 * (720x1280), 3 wider (1080x1920).
	 */
	public static int getWallpaperSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The shorter side is used so rotation doesn't change the id: a 1080x1920 screen gives
		// 1080 in either orientation, which is above 720, so 3.
		int width = Math.min(metrics.widthPixels, metrics.heightPixels);
		if (width <= 480) {
			return 1;
		} else if (width <= 720) {
			return 2;
		}
		return 3;
	}
}
