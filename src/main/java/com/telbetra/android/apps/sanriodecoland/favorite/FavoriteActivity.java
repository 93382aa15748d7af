/*
 * Reuses MyDecoActivity's screen and swaps two hooks: the drawer row marked as current and the
 * pager adapter that fills the tabs with liked packs. The header text is replaced only after the
 * parent's onCreate has set up the layout.
 */
package com.telbetra.android.apps.sanriodecoland.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.mydeco.MyDecoActivity;

/**
 * The Likes screen: My Deco's screen with the liked packs in its three tabs and the Likes row of
 * the drawer active.
 */
public class FavoriteActivity extends MyDecoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.txtHead)).setText("Likes");
	}

	@Override
	protected int getNavMenuCurrent() {
		return NAV_MENU_LIKE;
	}

	@Override
	protected FragmentPagerAdapter createPagerAdapter() {
		return new FavoriteTabsPagerAdapter(getSupportFragmentManager());
	}
}
