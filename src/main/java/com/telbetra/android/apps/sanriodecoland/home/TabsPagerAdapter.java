/*
 * Supplies the home pager's pages by index: PAGE_HOME is the character list, and every other page
 * is a MenuDecoFragment grid given a pack type.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The four home pages in the order of HomeActivity.PAGE_*: the characters, then the deco, icon and
 * wallpaper grids (types 1, 3 and 2).
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	public TabsPagerAdapter(FragmentManager fm, ViewPager viewPager) {
		super(fm);
	}

	@Override
	public Fragment getItem(int index) {
		if (index == HomeActivity.PAGE_HOME) {
			return new MenuHomeFragment();
		}
		// Any index other than home, icon or wallpaper gets a fragment without initialize(), left
		// to MenuDecoFragment's default; in the order above that is the deco page.
		MenuDecoFragment fragment = new MenuDecoFragment();
		if (index == HomeActivity.PAGE_ICON) {
			fragment.initialize(3);
		} else if (index == HomeActivity.PAGE_WALLPAPER) {
			fragment.initialize(2);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at four; it must match the number of PAGE_* indexes.
		return 4;
	}
}
