/*
 * Tests HomeActivity: tabs switch the pager while swipes do not, character rows open their
 * category, the deco page loads packs twelve at a time, the icon and wallpaper pages open their
 * packs even after recreation, and back asks before leaving. Each test starts from a fully set-up
 * activity built in setUp, and the controller is kept so a test can recreate that activity.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.TestSupport;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.IconPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.menucategory.CategoryActivity;
import com.telbetra.android.util.CustomViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private ActivityController<HomeActivity> controller;
	private HomeActivity activity;
	private CustomViewPager viewPager;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		viewPager = (CustomViewPager) activity.findViewById(R.id.viewPager);
	}

	private int tabImage(int tab) {
		// Tab buttons are looked up by name, tab0 to tab3, so a tab number maps straight to its
		// id.
		ImageButton button = (ImageButton) activity.findViewById(activity.getResources().getIdentifier("tab" + tab, "id", activity.getPackageName()));
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private GridView grid(int page) {
		// The pager's child at the page index holds that page's grid.
		return (GridView) viewPager.getChildAt(page).findViewById(R.id.myGrid);
	}

	@Test
	public void tabsSwitchPagesAndImagesButSwipesDoNot() {
		assertEquals(R.drawable.tab_home_down, tabImage(0));
		// A swipe leaves the pager on the home page.
		TestSupport.swipeLeft(viewPager);
		assertEquals(HomeActivity.PAGE_HOME, viewPager.getCurrentItem());

		activity.findViewById(R.id.tab3).performClick();
		// Runs posted work so the page change and the tab images are applied before the checks.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(HomeActivity.PAGE_WALLPAPER, viewPager.getCurrentItem());
		assertEquals(R.drawable.tab_home, tabImage(0));
		assertEquals(R.drawable.tab_wallpaper_down, tabImage(3));
	}

	@Test
	public void characterTapOpensItsCategory() throws Exception {
		final ListView characters = (ListView) activity.findViewById(R.id.listCharacter);
		// Row 1 carries category id "2", named "Kitten".
		characters.performItemClick(characters.getChildAt(1), 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("2", started.getStringExtra("category_id"));
		assertEquals("Kitten", started.getStringExtra("category_name"));
	}

	@Test
	public void decoPageLoadsTwelvePacksThenTheRestAtTheEnd() throws Exception {
		final GridView decoGrid = grid(HomeActivity.PAGE_DECO);
		TestSupport.waitUntil(() -> decoGrid.getAdapter().getCount() == 12);
		for (int i = 0; i < 12; i++) {
			ContentPackInfo pack = (ContentPackInfo) decoGrid.getAdapter().getItem(i);
			View cell = decoGrid.getAdapter().getView(i, null, decoGrid);
			assertEquals("1", pack.getPackTypeId());
			// The free badge is shown only for packs marked "true"; otherwise it is INVISIBLE and
			// keeps its space.
			assertEquals(pack.getFree().equals("true") ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.imageFree).getVisibility());
		}
		// Waits and runs the looper to show that no second page is fetched while the grid is not
		// scrolled to its end.
		Thread.sleep(300);
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(12, decoGrid.getAdapter().getCount());

		// Selecting the last of the 12 cells reaches the end and brings in the remaining 3 packs.
		decoGrid.setSelection(11);
		TestSupport.waitUntil(() -> decoGrid.getAdapter().getCount() == 15);
	}

	@Test
	public void iconAndWallpaperPagesShowTheirPacksAndOpenThem() throws Exception {
		// the pages keep their types when the system recreates the screen
		activity = controller.recreate().get();
		viewPager = (CustomViewPager) activity.findViewById(R.id.viewPager);
		final GridView iconGrid = grid(HomeActivity.PAGE_ICON);
		final GridView wallpaperGrid = grid(HomeActivity.PAGE_WALLPAPER);
		// Both pages hold five packs once loaded.
		TestSupport.waitUntil(() -> iconGrid.getAdapter().getCount() == 5 && wallpaperGrid.getAdapter().getCount() == 5);
		assertEquals("2", ((ContentPackInfo) wallpaperGrid.getAdapter().getItem(0)).getPackTypeId());
		View iconCell = iconGrid.getAdapter().getView(0, null, iconGrid);
		// An icon pack's cell is the image view itself, not a layout around it.
		assertEquals(R.id.imageDecoPack, iconCell.getId());

		iconGrid.performItemClick(iconCell, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(IconPackDownloadActivity.class.getName(), started.getComponent().getClassName());
		// The tapped icon pack, 301, reaches the download screen in the CONTENT_PACK_INFO extra.
		assertEquals("301", ((ContentPackInfo) started.getParcelableExtra("CONTENT_PACK_INFO")).getPackId());
	}

	@Test
	public void drawerOpensAndBackAsksBeforeLeaving() {
		android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout);
		activity.findViewById(R.id.btDrawer).performClick();
		// the slide runs as the drawer is drawn, which no screen does here
		for (int i = 0; i < 50; i++) {
			// Fifty steps of 20 ms give the slide a second of looper time, and each step is
			// followed by a scroll step.
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(activity.findViewById(R.id.drawer)));

		// Back shows a confirmation dialog; its negative button keeps the screen open and its
		// positive button finishes it.
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Really Exit?", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
