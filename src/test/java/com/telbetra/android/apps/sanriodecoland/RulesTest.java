/*
 * Checks rules that app classes keep outside any screen: the endless scroll listener's paging, the
 * search adapter's ordering, the database's handling of devices and duplicates, and the grid
 * adapter's view recycling. Each test builds its objects directly against the test application.
 */
package com.telbetra.android.apps.sanriodecoland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.db.DatabaseHelper;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentAdapter;
import com.telbetra.android.apps.sanriodecoland.search.SearchAdapter;
import com.telbetra.android.image.SmartImageView;
import com.telbetra.android.util.EndlessScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void scrollListenerAsksForTheNextPageOnlyWhenThereAreMoreAndTheGridIsAtItsEnd() {
		GridView grid = new GridView(app);
		// Twelve empty entries give the grid a count that matches the total of 12 passed to
		// onScroll.
		grid.setAdapter(new ArrayAdapter<Integer>(app, 0, Arrays.asList(new Integer[12])));
		final List<Integer> asked = new ArrayList<Integer>();
		EndlessScrollListener listener = new EndlessScrollListener(grid, new EndlessScrollListener.RefreshList() {
			@Override
			public void onRefresh(int pageNumber) {
				asked.add(pageNumber);
			}
		});
		// A first visible item of 6 plus 6 visible items reaches the total of 12, so page 1 is
		// asked for; the repeated call asks for nothing more until notifyMorePages re-arms the
		// listener.
		listener.onScroll(grid, 6, 6, 12);
		listener.onScroll(grid, 6, 6, 12);
		assertEquals(Arrays.asList(1), asked);
		listener.notifyMorePages();
		// Even after re-arming, a scroll that ends short of the total (0 + 6 < 12) asks for
		// nothing; only the next scroll that reaches the end asks for page 2.
		listener.onScroll(grid, 0, 6, 12);
		assertEquals(Arrays.asList(1), asked);
		listener.onScroll(grid, 6, 6, 12);
		assertEquals(Arrays.asList(1, 2), asked);
	}

	/**
	 * Builds a ResolveInfo that carries only a label, which is what the filter compares.
	 */
	private static ResolveInfo app(String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.nonLocalizedLabel = label;
		return info;
	}

	private static List<String> labels(SearchAdapter adapter) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			labels.add(adapter.getItem(i).activityInfo.nonLocalizedLabel.toString());
		}
		return labels;
	}

	@Test
	public void searchPutsPrefixMatchesFirstAndAnEmptyTextBringsAllBack() throws Exception {
		final SearchAdapter adapter = new SearchAdapter(app, R.layout.layout_search_content,
				new ArrayList<ResolveInfo>(Arrays.asList(app("Music Cast"), app("Clock"), app("Calendar"))));
		// With "CA", Calendar starts with the text and Music Cast only contains it, so Calendar
		// comes first and Clock drops out; the match ignores case.
		adapter.getFilter().filter("CA");
		TestSupport.waitUntil(() -> adapter.getCount() == 2);
		assertEquals(Arrays.asList("Calendar", "Music Cast"), labels(adapter));
		// An empty text brings back all three apps in their original order.
		adapter.getFilter().filter("");
		TestSupport.waitUntil(() -> adapter.getCount() == 3);
		assertEquals(Arrays.asList("Music Cast", "Clock", "Calendar"), labels(adapter));
	}

	@Test
	public void myDecoIsKeptPerDeviceAndEachPackOnce() {
		// A pack repeated for the same device is kept once, in its first place; each device keeps
		// its own list; a repeated favourite is also kept once.
		DatabaseHelper db = new DatabaseHelper(app);
		db.addMyDeco("device-1", "7");
		db.addMyDeco("device-1", "12");
		db.addMyDeco("device-1", "7");
		db.addMyDeco("device-2", "30");
		db.addFavorite("12");
		db.addFavorite("12");
		assertEquals(Arrays.asList("7", "12"), db.getMyDeco("device-1"));
		assertEquals(Arrays.asList("30"), db.getMyDeco("device-2"));
		assertEquals(Arrays.asList("12"), db.getFavorite());
	}

	@Test
	public void gridCellsOfIconPacksAreNotReusedForOthersAndAPackWithoutPreviewShowsNoEarlierImage() throws Exception {
		ContentPackInfo noPreview = new ContentPackInfo();
		noPreview.setPackTypeId("1");
		noPreview.setPreviewPackList(new ArrayList<String>(Arrays.asList("#")));
		MenuContentAdapter adapter = new MenuContentAdapter(app, R.layout.layout_grid_menu_content,
				new ArrayList<ContentPackInfo>(Arrays.asList(TestSupport.pack("1", "111"), noPreview, TestSupport.pack("3", "301"))));
		// An icon pack (type 3) and a deco pack (type 1) report different view types, so the grid
		// never hands one's cell to the other.
		assertNotEquals(adapter.getItemViewType(0), adapter.getItemViewType(2));

		GridView grid = new GridView(app);
		View cell = adapter.getView(0, null, grid);
		Robolectric.setupActivity(Activity.class).setContentView(cell); // an image load posts to an attached view
		final SmartImageView image = (SmartImageView) cell.findViewById(R.id.imageDecoPack);
		// Waits until the loaded image has replaced the loading placeholder in the first pack's
		// cell.
		TestSupport.waitUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.pre_loading_pack);
		// Reuses that same cell, which has the same type 1, for the pack whose preview list is
		// just "#"; the cell must fall back to the placeholder rather than keep the earlier image.
		adapter.getView(1, cell, grid);
		assertEquals(R.drawable.pre_loading_pack, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
