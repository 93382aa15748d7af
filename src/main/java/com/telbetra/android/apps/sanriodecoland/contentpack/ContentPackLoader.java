/*
 * Extends MenuContentLoader to fill one section of the category screen. Before the base loading
 * step runs, it narrows rootView to the section for typePack, gives the grid a fresh list and
 * adapter, and wires taps to the pack screen. The caller must set typePack, rootView and activity
 * before execute(). Because rootView is replaced by the section, a loader can't be run again on
 * the original root.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentAdapter;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;
import com.telbetra.android.util.EndlessScrollListener;

import java.util.ArrayList;

/**
 * Loads one page of a character's packs of one type (typePack 1 deco, 2 wallpaper, 3 icon) into
 * that type's section of activity_category; a tap opens the pack's screen.
 */
public class ContentPackLoader extends MenuContentLoader {

	/**
	 * 1 deco, 2 wallpaper, 3 icon; any value other than 1 or 3 lands in the wallpaper section.
	 */
	public int typePack;

	@Override
	protected void onPreExecute() {
		// Each section holds its own grid, loading bar and not-found text.
		if (typePack == 1) {
			rootView = rootView.findViewById(R.id.layoutDeco);
		} else if (typePack == 3) {
			rootView = rootView.findViewById(R.id.layoutIcon);
		} else {
			rootView = rootView.findViewById(R.id.layoutWallpaper);
		}
		GridView gridView = (GridView) rootView.findViewById(R.id.myGrid);
		// A fresh list and adapter on each run, so entries from an earlier load are not kept.
		contentList = new ArrayList<ContentPackInfo>();
		contentAdapter = new MenuContentAdapter(activity, R.layout.layout_grid_menu_content, contentList);
		gridView.setAdapter(contentAdapter);
		// Only page 1 is shown here: the listener is set on no grid, so more pages are never
		// asked for; "See all" pages through them.
		scrollListener = new EndlessScrollListener(gridView, null);
		page = 1;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ContentPackInfo info = (ContentPackInfo) parent.getAdapter().getItem(position);
				Intent intent = new Intent(activity, DecoPackDownloadActivity.class);
				// The deco screen is the default; types 2 and 3 open the subclasses, which share
				// its layout and logic.
				if (typePack == 2) {
					intent = new Intent(activity, WallpaperPackDownloadActivity.class);
				} else if (typePack == 3) {
					intent = new Intent(activity, IconPackDownloadActivity.class);
				}
				intent.putExtra("CONTENT_PACK_INFO", info);
				activity.startActivity(intent);
			}
		});
		// Called last so the base step finds the section's views, list, listener and page already
		// set.
		super.onPreExecute();
	}
}
