/*
 * Supplies the three pages of the My Deco pager, each a MyDecoFragment for one pack type. Position
 * 0 uses type 1 (Deco), position 1 uses type 3 (Icon) and position 2 uses type 2 (Wallpaper),
 * matching the page titles and the activity's three tabs.
 */
package com.telbetra.android.apps.sanriodecoland.mydeco;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyDecoTabsPagerAdapter extends FragmentPagerAdapter {

    public MyDecoTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {
        // FragmentPagerAdapter calls this only when it holds no fragment yet for that position.
        MyDecoFragment fragment = new MyDecoFragment();
        switch (index) {
            case 0:
                fragment.initialize(1);
                break;
            case 1:
                fragment.initialize(3);
                break;
            case 2:
                fragment.initialize(2);
                break;
            default:
                // Positions past the three pages get no fragment.
                fragment = null;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // return tab title
        String toReturn = null;
        switch (position) {
            case 0:
                toReturn = "Deco";
                break;
            case 1:
                toReturn = "Icon";
                break;
            case 2:
                toReturn = "Wallpaper";
        }
        return toReturn;
    }
}
