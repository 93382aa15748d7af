/*
 * Gives the favorites pager three tabs, each a FavoriteFragment for one pack type, and supplies
 * their titles. Tab position and pack type number differ: position 0 is deco (type 1), 1 is icon
 * (type 3) and 2 is wallpaper (type 2). getPageTitle follows the same order as getItem.
 */
package com.telbetra.android.apps.sanriodecoland.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager Adapter untuk mengatur fragment dan title swipe di halaman favorite
 * 
 */
public class FavoriteTabsPagerAdapter extends FragmentPagerAdapter  {

    public FavoriteTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }
 
    @Override
    public Fragment getItem(int index) {
    	
    	FavoriteFragment fragment = new FavoriteFragment();
        switch (index) {
        case 0:
            //Deco fragment activity
        	fragment.initialize(1);
            break;
        case 1:
            //Icon fragment activity
        	fragment.initialize(3);
            break;
        case 2:
            //Wallpaper fragment activity
        	fragment.initialize(2);
            break;
        default:
        	// Positions past the third tab get no fragment.
        	fragment = null;
        }
        return fragment;
    }
 
    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 3;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
        case 0:
            title = "Deco";
            break;
        case 1:
            title = "Icon";
            break;
        case 2:
            title = "Wallpaper";
            break;

        default:
        	break;
        }
        return title;
    }
}
