/*
 * Runs a screen with a three-page swipeable pager of fragments, a matching bar of three image
 * tabs, and a side navigation drawer. The pager comes from createPagerAdapter, which subclasses
 * can override. Each page change reaches onPageSelected and then setTab, which swaps each tab
 * between its normal and pressed drawable from two typed arrays. Drawer rows are built from three
 * parallel arrays indexed by the NAV_MENU_ constants. Tapping a row other than the current screen
 * starts that screen and finishes this one. The typed arrays are obtained in onCreate and recycled
 * in onDestroy, and pressing back asks for confirmation before leaving.
 */
package com.telbetra.android.apps.sanriodecoland.mydeco;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.telbetra.android.apps.sanriodecoland.setting.SettingActivity;
import com.telbetra.android.util.CustomViewPager;

import java.util.ArrayList;

public class MyDecoActivity extends FragmentActivity implements
        ViewPager.OnPageChangeListener {

    /**
     * These three arrays are parallel and indexed by the NAV_MENU_ constants. setupMenuDrawer
     * loops over the length of navMenuTexts, so the two image arrays need at least as many
     * entries.
     */
    final String[] navMenuTexts = {"Home", "My Deco", "Likes", "Setting"};
    final int[] navMenuImageNormal = {R.drawable.nav_menu_home_selector, R.drawable.nav_menu_mydeco_selector,
            R.drawable.nav_menu_like_selector, R.drawable.nav_menu_setting_selector};
    final int[] navMenuImageActive = {R.drawable.mic_home, R.drawable.mic_mydeco,
            R.drawable.mic_like, R.drawable.mic_setting};
    private CustomViewPager viewPager;
    private FragmentPagerAdapter mAdapter;

    /**
     * Tab drawables, where index i belongs to tab i. Both arrays are held for the activity's
     * lifetime, used by setTab, and recycled in onDestroy.
     */
    private TypedArray tabNormal;
    private TypedArray tabDown;
    /**
     * Tab buttons in page order, so a pager position indexes straight into this list in setTab.
     */
    private ArrayList<ImageButton> tabList;
    private ImageButton tab;

    public static final int NAV_MENU_HOME = 0;
    public static final int NAV_MENU_MYDECO = 1;
    public static final int NAV_MENU_LIKE = 2;
    public static final int NAV_MENU_SETTING = 3;

    /**
     * These values equal both the pager positions and the tab indexes.
     */
    public static final int PAGE_DECO = 0;
    public static final int PAGE_ICON = 1;
    public static final int PAGE_WALLPAPER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deco);

        /** Menu Drawer Setup */
        setupMenuDrawer();


        // Initilization
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // A limit of 3 keeps the views of the other two pages alive, so swiping back does not
        // rebuild a page's grid.
        viewPager.setOffscreenPageLimit(3);
        mAdapter = createPagerAdapter();

        viewPager.setAdapter(mAdapter);
        // Registers this activity so that onPageSelected keeps the tab images in step with swipes.
        viewPager.setOnPageChangeListener(this);

        /** Set Paging state enable/disable */
        viewPager.setPagingEnabled(true);

        /** init tabbar */
        tabNormal = getResources().obtainTypedArray(R.array.mydeco_menu_normal);
        tabDown = getResources().obtainTypedArray(R.array.mydeco_menu_down);
        tabList = new ArrayList<ImageButton>();
        // Three tabs, matching the pager's page count. The layout must contain views whose ids are
        // named tab0, tab1 and tab2, because the ids are looked up by name.
        for (int i = 0; i < 3; i++) {
            int resId = getResources().getIdentifier("tab" + i, "id",
                    getPackageName());

            tab = (ImageButton) findViewById(resId);
            tabList.add(tab);
            // The first tab starts pressed to match the pager's first page.
            if (i == PAGE_DECO) {
                tab.setImageDrawable(tabDown.getDrawable(0));
            }
            final int page = i;

            tab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clicking a tab only moves the pager. The tab images change through the
                    // resulting onPageSelected callback.
                    viewPager.setCurrentItem(page);
                }
            });
        }
    }

    /**
     * The pages of this screen; FavoriteActivity shows the liked packs instead.
     */
    protected FragmentPagerAdapter createPagerAdapter() {
        return new MyDecoTabsPagerAdapter(getSupportFragmentManager());
    }

    /**
     * The drawer row of this screen; FavoriteActivity is the Likes screen.
     */
    protected int getNavMenuCurrent() {
        return NAV_MENU_MYDECO;
    }

    /**
     * Builds one drawer row per entry in navMenuTexts. The current screen's row is drawn as
     * selected from the start.
     */
    private void setupMenuDrawer() {
        ArrayList<MenuDrawerInfo> items = new ArrayList<MenuDrawerInfo>();
        for (int i=0;i<navMenuTexts.length;i++) {
            String name = navMenuTexts[i];
            int imageRes = navMenuImageNormal[i];
            // Default look for a row: selector-driven text colour and a transparent background.
            // The current screen's row overrides the icon, text colour and background below.
            ColorStateList textColorRes = getResources().getColorStateList(
                    R.drawable.nav_menu_text_selector);
            int bgColorRes = Color.TRANSPARENT;

            if (i == getNavMenuCurrent()) { // Set background default deco is select
                imageRes = navMenuImageActive[i];
                textColorRes = getResources().getColorStateList(
                        R.color.font_white);
                bgColorRes = getResources().getColor(R.color.pressed_color);
            }

            MenuDrawerInfo info = new MenuDrawerInfo(name, imageRes, textColorRes, bgColorRes);
            items.add(info);
        }
        MenuDrawerAdapter adapter = new MenuDrawerAdapter(this, R.layout.row_layout, items);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        final ListView navList = (ListView) findViewById(R.id.drawer);
        navList.setAdapter(adapter);
        navList.setSelected(true);

        navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Clears the highlight from each visible row before the tapped row is highlighted.
                // The child index j doubles as the row index when picking the normal icon.
                for (int j = 0; j < parent.getChildCount(); j++) {
                    View view_reset = parent.getChildAt(j);

                    view_reset.setBackgroundColor(Color.TRANSPARENT);
                    TextView txtRowId = (TextView) view_reset.findViewById(R.id.txtRowId);
                    int imageRes = navMenuImageNormal[j];
                    txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
                    txtRowId.setTextColor(getResources().getColorStateList(R.drawable.nav_menu_text_selector));

                }
                // Gives the tapped row a fixed highlight colour, its active icon and white text,
                // which is the same look setupMenuDrawer gives the current row from resources.
                view.setBackgroundColor(Color.parseColor("#EF6B9A"));
                TextView txtRowId = (TextView) view.findViewById(R.id.txtRowId);
                int imageRes = navMenuImageActive[position];
                txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
                txtRowId.setTextColor(Color.parseColor("#FFFFFF"));

                // Call DrawerListener
                drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        super.onDrawerClosed(drawerView);
                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {
                        super.onDrawerOpened(drawerView);
                    }
                });
                // Close DrawerMenu
                drawer.closeDrawer(navList);

                // Tapping the current screen's row only closes the drawer.
                if (position == getNavMenuCurrent()) {
                    return;
                }

                // Navigate to the selected item
                switch (position) {

                    case NAV_MENU_HOME:
                        startActivity(new Intent(MyDecoActivity.this, HomeActivity.class));
                        finish();
                        break;

                    case NAV_MENU_MYDECO:
                        startActivity(new Intent(MyDecoActivity.this, MyDecoActivity.class));
                        finish();
                        break;

                    case NAV_MENU_LIKE:
                        startActivity(new Intent(MyDecoActivity.this, FavoriteActivity.class));
                        finish();
                        break;

                    case NAV_MENU_SETTING:
                        startActivity(new Intent(MyDecoActivity.this, SettingActivity.class));
                        finish();
                        break;

                }
            }
        });
        final ImageButton btDrawer = (ImageButton) findViewById(R.id.btDrawer);
        btDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(navList);

            }
        });
    }

    /**
     * Shows exactly one tab as pressed for pages 0 to 2, and any other page leaves the tabs
     * unchanged. For page 1, tab 0 gets normal drawable 0, tab 1 gets pressed drawable 1, and tab
     * 2 gets normal drawable 2.
     */
    protected void setTab(int page) {
        // set default tabbar
        if (page == PAGE_DECO) {
            tabList.get(0).setImageDrawable(tabDown.getDrawable(0));
            tabList.get(1).setImageDrawable(tabNormal.getDrawable(1));
            tabList.get(2).setImageDrawable(tabNormal.getDrawable(2));
        }
        if (page == PAGE_ICON) { // position 1 is icon cliked
            tabList.get(0).setImageDrawable(tabNormal.getDrawable(0));
            tabList.get(1).setImageDrawable(tabDown.getDrawable(1));
            tabList.get(2).setImageDrawable(tabNormal.getDrawable(2));
        }
        if (page == PAGE_WALLPAPER) { // position 2 is wallpaper clicked
            tabList.get(0).setImageDrawable(tabNormal.getDrawable(0));
            tabList.get(1).setImageDrawable(tabNormal.getDrawable(1));
            tabList.get(2).setImageDrawable(tabDown.getDrawable(2));
        }
    }

    /**
     * Empty bodies that the OnPageChangeListener interface requires.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int page) {
        setTab(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before onCreate obtained the arrays. Once
        // recycled, the arrays must not be read again.
        if (tabNormal != null) {
            tabNormal.recycle();
        }
        if (tabDown != null) {
            tabDown.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        // The No button has no listener and only dismisses the dialog. Yes runs the default back
        // behaviour.
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Qualified super calls the activity's inherited onBackPressed
                                // rather than this override, which would only show the dialog
                                // again.
                                MyDecoActivity.super.onBackPressed();
                            }
                        }).create().show();

    }
}
