/*
 * Saves a remote image as a PNG file under external storage, getting the bitmap through
 * AddWallpaperLoader's fetch.
 */
package com.telbetra.android.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

	/**
	 * Fetches the encrypted image at url and writes it as PNG to the given directory of external
	 * storage under fileName. Returns false when the image can't be had or written.
	 */
	public boolean writeImageUrl(String url, String fileName, String directory) {
		Bitmap bitmap = AddWallpaperLoader.getBitmapFromURL(url);
		if (bitmap == null) {
			return false;
		}
		File sdDirectory = new File(Environment.getExternalStorageDirectory(), directory);
		// mkdirs returns false when the directory already exists, so its result is not a failure
		// signal; a real failure shows up when the file is opened.
		sdDirectory.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(sdDirectory, fileName));
			boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return isSuccess;
		} catch (Exception e) {
			return false;
		}
	}
}
