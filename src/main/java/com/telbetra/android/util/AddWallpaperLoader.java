/*
 * Background task that downloads a wallpaper pack's image into a folder on external storage,
 * registers it in the media gallery and opens a "Set As" chooser for it. The caller sets activity,
 * wallpaperPackInfo and contentPackInfo before execute. The file name is built from the content
 * pack's id and name. The progress dialog shown in onPreExecute is dismissed in onPostExecute.
 */
package com.telbetra.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;

public class AddWallpaperLoader extends AsyncTask<String, String, String> {

	private static final String LOG_TAG = "AddWallpaperLoader";

	private ProgressDialog progressDialog;
	public Activity activity;
	public WallpaperPackInfo wallpaperPackInfo;
	public ContentPackInfo contentPackInfo;

	@Override
	protected String doInBackground(String... aurl) {

		Log.d(LOG_TAG, "doInBackground");

		// With no wallpaper pack, nothing is written and no chooser opens; contentPackInfo must be
		// set whenever wallpaperPackInfo is.
		if (wallpaperPackInfo != null) {

			String directory = "Sanrio Deco Land";
			// E.g. pack id 12 named Bears gives the file name 12.Bears.png.
			String fileName = contentPackInfo.getPackId() + "."
					+ contentPackInfo.getPackName() + ".png";
			FileUtil file = new FileUtil();
			boolean isSuccess = file.writeImageUrl(wallpaperPackInfo.getUrl(),
					fileName, directory);

			File sdDirectory = new File(Environment.getExternalStorageDirectory(), directory);
			File outFile = new File(sdDirectory, fileName);
			// Only a successful write is added to the gallery; the chooser below still opens with
			// the file's URI either way.
			if (isSuccess) {
				addImageToGallery(outFile.getAbsolutePath(), activity);
			}

			Uri sendUri = Uri.fromFile(outFile);

			// ACTION_ATTACH_DATA with type image/png lists the apps that accept the image, shown
			// under the title "Set As".
			Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
			attachIntent.setDataAndType(sendUri,"image/png");
			attachIntent.putExtra("mimeType", "image/png");
			Intent openInChooser = Intent.createChooser(attachIntent, "Set As");
			activity.startActivity(openInChooser);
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
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	/**
	 * Fetches the link as a string, decrypts its bytes and decodes them as an image; any null
	 * fetch or thrown exception gives null.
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

	/**
	 * Inserts a row for the file into the external images table, with the current time as date
	 * taken and type image/png, so gallery apps list it; the file's contents are not read here.
	 */
	public static void addImageToGallery(final String filePath,
			final Context context) {

		ContentValues values = new ContentValues();

		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		values.put(MediaStore.MediaColumns.DATA, filePath);

		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				values);

	}
}
