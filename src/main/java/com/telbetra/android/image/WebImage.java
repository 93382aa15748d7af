/*
 * Fetches and decodes a plain image from a URL in one blocking call; SmartImageView calls it from
 * a background thread.
 */
package com.telbetra.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * A plain image at a URL; getBitmap fetches it and must run off the UI thread.
 */
public class WebImage {

	private String url;

	public WebImage(String url) {
		this.url = url;
	}

	/**
	 * Returns null when the image can't be fetched or decoded.
	 */
	public Bitmap getBitmap(Context context) {
		try {
			InputStream in = new URL(url).openStream();
			// decodeStream itself returns null for data it can't decode.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
