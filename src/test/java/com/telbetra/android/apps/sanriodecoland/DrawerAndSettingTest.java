/*
 * Robolectric tests of two things: the navigation drawer that every screen carries, and the
 * notification switch on the settings screen, whose state must survive into a new instance through
 * shared preferences.
 */
package com.telbetra.android.apps.sanriodecoland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.telbetra.android.apps.sanriodecoland.favorite.FavoriteActivity;
import com.telbetra.android.apps.sanriodecoland.home.HomeActivity;
import com.telbetra.android.apps.sanriodecoland.mydeco.MyDecoActivity;
import com.telbetra.android.apps.sanriodecoland.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawerAndSettingTest {

	/** In the order of the drawer's rows. */
	private static final Class<?>[] SCREENS = { HomeActivity.class, MyDecoActivity.class, FavoriteActivity.class,
			SettingActivity.class };

	@Test
	@SuppressWarnings("unchecked")
	public void eachDrawerRowReachesItsScreenFromEachScreen() {
		// Fixes the device id the system reports before any screen is created.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		for (int from = 0; from < SCREENS.length; from++) {
			for (int row = 0; row < SCREENS.length; row++) {
				// Each row gets a fresh screen, since tapping another row finishes the screen it
				// was tapped from.
				Activity activity = Robolectric.setupActivity((Class<? extends Activity>) SCREENS[from]);
				ListView drawer = (ListView) activity.findViewById(R.id.drawer);
				View rowText = drawer.getChildAt(row).findViewById(R.id.txtRowId);
				// A row with no background counts as 0, so only the current screen's row may carry
				// the highlight colour; from MyDeco (index 1), row 1 must be 0xFFEF6B9A and rows
				// 0, 2 and 3 must be 0.
				int background = rowText.getBackground() == null ? 0 : ((ColorDrawable) rowText.getBackground()).getColor();
				assertEquals(row == from ? 0xFFEF6B9A : 0, background);

				drawer.performItemClick(drawer.getChildAt(row), row, row);
				Intent started = shadowOf(activity).getNextStartedActivity();
				// Tapping the current screen's row starts nothing and keeps the screen open; any
				// other row starts that screen and finishes this one, and all 16 pairs are
				// checked.
				if (row == from) {
					assertNull(started);
					assertFalse(activity.isFinishing());
				} else {
					assertEquals(SCREENS[row].getName(), started.getComponent().getClassName());
					assertTrue(activity.isFinishing());
				}
			}
		}
	}

	@Test
	public void notificationSwitchTogglesAndIsKept() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		View button = setting.findViewById(R.id.btEnableNotify);
		// The switch starts out enabled before any click.
		assertEquals(R.drawable.b_enable, shadowOf(button.getBackground()).getCreatedFromResId());
		button.performClick();
		assertEquals(R.drawable.b_disable, shadowOf(button.getBackground()).getCreatedFromResId());

		// A new instance must show the state the click stored, not the default.
		SettingActivity restarted = Robolectric.setupActivity(SettingActivity.class);
		View kept = restarted.findViewById(R.id.btEnableNotify);
		assertEquals(R.drawable.b_disable, shadowOf(kept.getBackground()).getCreatedFromResId());
		kept.performClick();
		// The default of false makes a missing key fail, so the second click must have stored
		// true.
		assertTrue(restarted.getSharedPreferences(SettingActivity.PREFS_NAME, Activity.MODE_PRIVATE)
				.getBoolean(SettingActivity.KEY_ENABLE_NOTIFICATION, false));
	}
}
