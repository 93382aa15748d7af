/*
 * Background task that posts one notification announcing a content pack; tapping it opens the home
 * screen with the pack attached as the NOTIFICATION_DATA extra. The constructor captures the
 * texts, the pack and the creation time. doInBackground then builds and posts the notification,
 * using the pack's first preview image as the big picture when there is one. The creation time in
 * milliseconds is both the shown timestamp and, cast to int, the notification id.
 */
package com.telbetra.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.home.HomeActivity;
import com.telbetra.android.image.WebImage;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateNotification extends AsyncTask<Void, Void, Void> {

	private long when;
	private String notificationTitle;
	private String notificationContent;
	private String notificationBigContentTitle;
	private String notificationBigSummaryText;
	public static final int NORMAL = 0;
	public static final int BIG_PICTURE_STYLE = 1;

	/**
	 * NORMAL or BIG_PICTURE_STYLE; both lead to the same createNotification, and any other value
	 * posts nothing.
	 */
	int style = NORMAL;
	private NotificationManager mNotificationManager;
	private Context context;
	private ContentPackInfo contentPackInfo;

	public CreateNotification(Context context, int style,
			String notificationTitle, String notificationContent,
			String notificationBigContentTitle,
			String notificationBigSummaryText,
			ContentPackInfo contentPackInfo) {

		Calendar calendar = Calendar.getInstance();
		this.when = calendar.getTimeInMillis();
		this.context = context;
		this.style = style;
		this.notificationContent = notificationContent;
		this.notificationTitle = notificationTitle;
		this.notificationBigContentTitle = notificationBigContentTitle;
		this.notificationBigSummaryText = notificationBigSummaryText;
		this.contentPackInfo = contentPackInfo;

		this.mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

	}

	@Override
	protected Void doInBackground(Void... params) {

		switch (style) {

		case NORMAL:

			createNotification();

			break;

		case BIG_PICTURE_STYLE:

			createNotification();

			break;

		}

		return null;
	}

	private void createNotification() {

		Bitmap largeIcon = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ic_launcher);
		int smalIcon = R.drawable.ic_launcher;
		Intent intent = new Intent(context.getApplicationContext(),
				HomeActivity.class);
		intent.putExtra("NOTIFICATION_DATA", contentPackInfo);

		// FLAG_CANCEL_CURRENT cancels any existing matching pending intent before creating a new
		// one that carries this pack.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context.getApplicationContext(), 0, intent,
						PendingIntent.FLAG_CANCEL_CURRENT);

		NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();

		notiStyle.setBigContentTitle(notificationBigContentTitle);

		notiStyle.setSummaryText(notificationBigSummaryText);
		ArrayList<String> previewPackList = contentPackInfo
				.getPreviewPackList();
		// Without preview images, the style keeps only its title and summary and shows no big
		// picture.
		if (previewPackList != null && !previewPackList.isEmpty()) {
			WebImage webImage = new WebImage(previewPackList.get(0));
			notiStyle.bigPicture(webImage.getBitmap(context));
		}
		Notification notification = new NotificationCompat.Builder(context).setWhen(when)
				.setContentText(notificationContent)
				.setContentTitle(notificationTitle).setSmallIcon(smalIcon)
				.setAutoCancel(true).setTicker(notificationTitle)
				.setLargeIcon(largeIcon).setContentIntent(pendingIntent)
				.setStyle(notiStyle).build();

		// Adds the default lights, vibration and sound; FLAG_ONLY_ALERT_ONCE keeps a later update
		// to the same id from alerting again.
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		// Casting the millisecond time to int keeps its low 32 bits, so the id can be negative.
		// Notifications created in different milliseconds usually get different ids and appear
		// side by side rather than replacing each other.
		mNotificationManager.notify((int) when, notification);

	}

}
