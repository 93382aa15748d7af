/*
 * Drives CategoryActivity under Robolectric, passing a category id and name as intent extras, then
 * reads its three pack sections (deco, icon, wallpaper). Each section is a layout holding its own
 * myGrid and showNotFound views. The first test checks the heading, the counts and pack types in
 * each section, that tapping a wallpaper starts WallpaperPackDownloadActivity with that pack, and
 * that See all for deco opens CategoryByPackActivity listing every deco pack. The second test
 * checks that an empty section shows its not-found view while a filled one hides it. Grid contents
 * are awaited through TestSupport.waitUntil rather than read straight after setup.
 */
package com.telbetra.android.apps.sanriodecoland.menucategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.TestSupport;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.DecoPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

	/**
	 * Builds the launch intent; these extra keys must match the ones CategoryActivity reads, since
	 * the heading assertion depends on category_name arriving.
	 */
	private static Intent category(String id, String name) {
		return new Intent().putExtra("category_id", id).putExtra("category_name", name);
	}

	/**
	 * Every section reuses the same myGrid id, so the lookup has to start from the section layout;
	 * searching from the activity alone would find only one of the grids.
	 */
	private static GridView grid(Activity activity, int section) {
		return (GridView) activity.findViewById(section).findViewById(R.id.myGrid);
	}

	@Test
	public void showsUpToEightPacksOfEachTypeOfTheCharacterAndSeeAllListsThemAll() throws Exception {
		final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, category("1", "Bunny")).setup().get();
		assertEquals("Bunny", ((TextView) activity.findViewById(R.id.txtHead)).getText().toString());
		final GridView deco = grid(activity, R.id.layoutDeco);
		final GridView icon = grid(activity, R.id.layoutIcon);
		final GridView wallpaper = grid(activity, R.id.layoutWallpaper);
		// Eight deco packs here against ten on the See all page means the deco section is capped
		// at eight, while icon and wallpaper have only three each and are not cut.
		TestSupport.waitUntil(() -> deco.getAdapter().getCount() == 8 && icon.getAdapter().getCount() == 3
				&& wallpaper.getAdapter().getCount() == 3);
		assertEquals("3", ((ContentPackInfo) icon.getAdapter().getItem(0)).getPackTypeId());
		assertEquals("2", ((ContentPackInfo) wallpaper.getAdapter().getItem(2)).getPackTypeId());

		// Position 2 is the third wallpaper, whose pack id the next lines expect to be 203; the
		// clicked view is passed as null because only position and id are used here.
		wallpaper.performItemClick(null, 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperPackDownloadActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("203", ((ContentPackInfo) started.getParcelableExtra("CONTENT_PACK_INFO")).getPackId());

		activity.findViewById(R.id.txtDecoSeeAll).performClick();
		Intent seeAll = shadowOf(activity).getNextStartedActivity();
		// The deco section maps to pack type 1, and 0 is the default if the extra is missing, so
		// that case fails here.
		assertEquals(1, seeAll.getIntExtra("type_id", 0));
		final CategoryByPackActivity all = Robolectric.buildActivity(CategoryByPackActivity.class, seeAll).setup().get();
		final GridView allGrid = (GridView) all.findViewById(R.id.myGrid);
		TestSupport.waitUntil(() -> allGrid.getAdapter().getCount() == 10);
		for (int i = 0; i < 10; i++) {
			assertEquals("Bunny Deco " + (i + 1), ((ContentPackInfo) allGrid.getAdapter().getItem(i)).getPackName());
		}
		// Position 9 is the last of the ten, Bunny Deco 10, so the tap also shows the full list
		// reaches past the eight shown in the category screen.
		allGrid.performItemClick(null, 9, 9);
		assertEquals(DecoPackDownloadActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		all.findViewById(R.id.btBack).performClick();
		assertTrue(all.isFinishing());
	}

	@Test
	public void aTypeWithoutPacksShowsDataNotFound() throws Exception {
		final CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, category("3", "Puppy")).setup().get();
		final View notFound = activity.findViewById(R.id.layoutIcon).findViewById(R.id.showNotFound);
		TestSupport.waitUntil(() -> notFound.getVisibility() == View.VISIBLE);
		assertEquals("Data not found.", ((TextView) notFound.findViewById(R.id.txtNotFound)).getText().toString());
		// Puppy has at least one deco pack, so that section's not-found view must stay hidden even
		// though its icon section is empty.
		TestSupport.waitUntil(() -> grid(activity, R.id.layoutDeco).getAdapter().getCount() == 1);
		assertEquals(View.GONE, activity.findViewById(R.id.layoutDeco).findViewById(R.id.showNotFound).getVisibility());
	}
}
