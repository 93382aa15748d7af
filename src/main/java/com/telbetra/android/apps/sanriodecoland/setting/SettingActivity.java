/*
 * Screen with an on/off button for notifications and the side navigation drawer. The notification
 * flag is read from the DECO_LAND preferences file on create, defaulting to on. Each tap flips the
 * flag, swaps the button image and writes the new value back at once. The drawer is built from
 * parallel arrays indexed by the NAV_MENU_* constants; picking another entry starts that screen
 * and finishes this one, and Back asks for confirmation before leaving.
 */
package com.telbetra.android.apps.sanriodecoland.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.favorite.FavoriteActivity;
import com.telbetra.android.apps.sanriodecoland.home.HomeActivity;
import com.telbetra.android.apps.sanriodecoland.home.MenuDrawerAdapter;
import com.telbetra.android.apps.sanriodecoland.home.MenuDrawerInfo;
import com.telbetra.android.apps.sanriodecoland.mydeco.MyDecoActivity;

import java.util.ArrayList;

public class SettingActivity extends Activity {

	/**
	 * Preference key for the notification flag, stored as a boolean in the PREFS_NAME file.
	 */
	public static final String KEY_ENABLE_NOTIFICATION = "KEY_ENABLE_NOTIFICATION";
	
	public static final String PREFS_NAME = "DECO_LAND";
	private SharedPreferences settings;
	
	ImageButton btEnableNotify;
	private boolean enableNotify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setupMenuDrawer();

		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Defaults to true, so notifications count as enabled until the user turns them off.
		enableNotify = settings.getBoolean(KEY_ENABLE_NOTIFICATION, true);
		btEnableNotify = (ImageButton) findViewById(R.id.btEnableNotify);
		// Called once before the listener is attached so the button shows the stored state; this
		// also writes the value back, which creates the key on first launch.
		setButtonEnableNotify(btEnableNotify);
		btEnableNotify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				enableNotify = !enableNotify;
				setButtonEnableNotify(v);
			}

		});
	}

	/**
	 * Picks the enable or disable image for the current enableNotify and saves that value with
	 * commit, which writes synchronously before returning.
	 */
	private void setButtonEnableNotify(View v) {
		if (enableNotify) {
			v.setBackgroundResource(R.drawable.b_enable);
		} else {
			v.setBackgroundResource(R.drawable.b_disable);
		}
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(KEY_ENABLE_NOTIFICATION, enableNotify);
		editor.commit();
	}

	// Setup Menu Slide Drawer
	public static final int NAV_MENU_HOME = 0;
	public static final int NAV_MENU_MYDECO = 1;
	public static final int NAV_MENU_LIKE = 2;
	public static final int NAV_MENU_SETTING = 3;

	final String[] navMenuTexts = { "Home", "My Deco", "Likes", "Setting" };

	final int[] navMenuImageNormal = { R.drawable.nav_menu_home_selector,
			R.drawable.nav_menu_mydeco_selector,
			R.drawable.nav_menu_like_selector,
			R.drawable.nav_menu_setting_selector };

	final int[] navMenuImageActive = { R.drawable.mic_home,
			R.drawable.mic_mydeco, R.drawable.mic_like, R.drawable.mic_setting };

	/**
	 * Builds one MenuDrawerInfo per entry. Only the Setting entry gets the active icon, white text
	 * and pressed background, so this screen shows as selected; the others get the normal selector
	 * icon and a transparent background.
	 */
	private void setupMenuDrawer() {

		ArrayList<MenuDrawerInfo> drawerList = new ArrayList<MenuDrawerInfo>();
		for (int i = 0; i < navMenuTexts.length; i++) {
			String name = navMenuTexts[i];
			int imageRes = navMenuImageNormal[i];
			ColorStateList textColorRes = getResources().getColorStateList(
					R.drawable.nav_menu_text_selector);
			int bgColorRes = Color.TRANSPARENT;
			if (i == NAV_MENU_SETTING) {
				imageRes = navMenuImageActive[i];
				textColorRes = getResources().getColorStateList(
						R.color.font_white);
				bgColorRes = getResources().getColor(R.color.pressed_color);
			}
			MenuDrawerInfo item = new MenuDrawerInfo(name, imageRes,
					textColorRes, bgColorRes);
			drawerList.add(item);
		}

		MenuDrawerAdapter adapter = new MenuDrawerAdapter(this,
				R.layout.row_layout, drawerList);
		final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		final ListView navList = (ListView) findViewById(R.id.drawer);
		navList.setAdapter(adapter);
		navList.setSelected(true);
		navList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets every visible row to the normal look before the tapped row is
				// highlighted; child index i is used as the entry index for navMenuImageNormal.
				for (int i = 0; i < parent.getChildCount(); i++) {
					View view_reset = parent.getChildAt(i);
					view_reset.setBackgroundColor(Color.TRANSPARENT);
					TextView txtRowId = (TextView) view_reset
							.findViewById(R.id.txtRowId);
					int imageRes = navMenuImageNormal[i];
					txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes,
							0, 0, 0);
					txtRowId.setTextColor(getResources().getColorStateList(
							R.drawable.nav_menu_text_selector));
				}

				// Highlights the tapped row with a pink background, its active icon and white
				// text.
				view.setBackgroundColor(Color.parseColor("#EF6B9A"));
				TextView txtRowId = (TextView) view.findViewById(R.id.txtRowId);
				int imageRes = navMenuImageActive[position];
				txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0,
						0, 0);
				txtRowId.setTextColor(Color.parseColor("#FFFFFF"));

				drawer.setDrawerListener( new DrawerLayout.SimpleDrawerListener() {
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}

					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
					}
				});
				drawer.closeDrawer(navList);

				// Each other entry starts its screen and finishes this one, so Back from there
				// does not return here; the Setting entry only closes the drawer.
				switch (position) {
				case NAV_MENU_HOME:
					startActivity(new Intent(SettingActivity.this,
							HomeActivity.class));
					finish();
					break;
				case NAV_MENU_MYDECO:
					startActivity(new Intent(SettingActivity.this,
							MyDecoActivity.class));
					finish();
					break;
				case NAV_MENU_LIKE:
					startActivity(new Intent(SettingActivity.this,
							FavoriteActivity.class));
					finish();
					break;
				case NAV_MENU_SETTING:
					break;
				}
			}
		});
		ImageButton btDrawer = (ImageButton) this.findViewById(R.id.btDrawer);
		btDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				drawer.openDrawer(navList);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back shows a yes/no dialog. Only yes runs the default back handling, which finishes the
		// activity; no just dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle("Really Exit?")
				.setMessage("Are you sure you want to exit?")
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SettingActivity.super.onBackPressed();
							}
						}).create().show();
	}
}
