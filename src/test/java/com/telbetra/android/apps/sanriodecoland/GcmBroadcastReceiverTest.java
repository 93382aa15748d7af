/*
 * Tests the push receiver. A broadcast shaped like a push message must post one notification whose
 * tap opens the named pack through HomeActivity, and it must post nothing once the settings switch
 * is off. Both tests share the application and the shadow of its notification manager.
 */
package com.telbetra.android.apps.sanriodecoland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.home.HomeActivity;
import com.telbetra.android.apps.sanriodecoland.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GcmBroadcastReceiverTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Records every notification the app posts, so the tests can read them back.
	 */
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** What the push service delivers about a new wallpaper pack. */
	private void push() {
		// setPackage limits delivery to this app's own receivers; every extra is sent as a string,
		// here pack id 205 with pack type 2.
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.putExtra("title", "New wallpaper").putExtra("message", "Kitten Wallpaper 2 is out")
				.putExtra("pack_id", "205").putExtra("pack_type_id", "2"));
	}

	@Test
	public void pushPostsTheNotificationThatOpensThePackThroughHome() throws Exception {
		push();
		// The notification may appear only after background and looper work, so the test polls
		// until exactly one is recorded.
		TestSupport.waitUntil(() -> notifications.getAllNotifications().size() == 1);
		Notification notification = notifications.getAllNotifications().get(0);
		assertEquals("New wallpaper", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Kitten Wallpaper 2 is out", notification.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));

		// This is the intent held inside the notification's PendingIntent; starting HomeActivity
		// with it must forward to the download screen of pack 205.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(WallpaperPackDownloadActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("205", ((ContentPackInfo) started.getParcelableExtra("CONTENT_PACK_INFO")).getPackId());
	}

	@Test
	public void pushPostsNothingWithTheSwitchOff() throws Exception {
		// commit writes synchronously, so the switch is already off when the broadcast is sent.
		app.getSharedPreferences(SettingActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(SettingActivity.KEY_ENABLE_NOTIFICATION, false).commit();
		push();
		// An absence cannot be polled for, so the looper is run, background work gets a second,
		// and the looper runs again before the check that no notification came.
		shadowOf(app.getMainLooper()).idle();
		Thread.sleep(1000);
		shadowOf(app.getMainLooper()).idle();
		assertEquals(0, notifications.getAllNotifications().size());
	}
}
