/*
 * Shows a grid of packs of one type, limited to the pack ids saved as favorites in the local
 * database, and asks the server for them a page at a time as the user scrolls. Call
 * initialize(type) first: it stores the type in the arguments, and onCreateView reads it back from
 * there. onCreateView then joins the favorite ids, builds the grid and its adapter over an empty
 * list, and attaches an EndlessScrollListener. For each page, that listener builds a request URL
 * and hands a MenuContentLoader the list, the adapter, the root view and itself. A tap opens the
 * download screen for the type.
 */
package com.telbetra.android.apps.sanriodecoland.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.DecoPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.IconPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.db.DatabaseHelper;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentAdapter;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;
import com.telbetra.android.util.EndlessScrollListener;

import java.util.ArrayList;

/**
 * Class ini digunakan utnuk membuat list deco di dalam myFavorite
 * 
 */
public class FavoriteFragment extends Fragment {
	
	private GridView gridView;
	private ArrayList<ContentPackInfo> contentPackList;
	private MenuContentAdapter adapter;
	
	private EndlessScrollListener scrollListener;
	
	private int type;
	
	/**
	 * Favorite pack ids joined with commas, built again on every onCreateView; it stays empty when
	 * the database returns no favorites.
	 */
	private StringBuffer packIdList;
	
	private View rootView;
	
	/**
	 * Must run before the view is created, because onCreateView reads the type only from the
	 * arguments set here: 1 deco, 2 wallpaper, 3 icon.
	 */
	public void initialize(int type) {
		setTypePack(type);
	}
	
	private void setTypePack(int type) {
		this.type = type;
		// kept in the arguments, which the system hands back to a recreated fragment
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The field is overwritten from the arguments, so after recreation the type still matches
		// what initialize stored.
		type = getArguments().getInt("type");
		packIdList = new StringBuffer();
		DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
		ArrayList<String> list = dbHelper.getFavorite();
		// A comma goes only between ids; for example, the ids 5, 9 and 12 give "5,9,12" with no
		// trailing comma.
		for (int i = 0; i < list.size(); i++) {
			if (i==list.size()-1) {
				packIdList.append(list.get(i));
			} else {
				packIdList.append(list.get(i)+",");
			}
		}
		rootView = inflater.inflate(R.layout.fragment_my_deco, container, false);
		gridView = (GridView)rootView.findViewById(R.id.myGrid); //setup grid view
		// Starts empty; the adapter and every loader get this same list object.
		contentPackList = new ArrayList<ContentPackInfo>();
		adapter = new MenuContentAdapter(getActivity(),R.layout.layout_grid_menu_content,contentPackList);
		gridView.setAdapter(adapter); //setup grid view dengan adapter nya
		
		// onRefresh receives the page number chosen by the listener and starts one loader for that
		// page.
		scrollListener = new EndlessScrollListener(gridView, new EndlessScrollListener.RefreshList() {
			@Override
			public void onRefresh(int pageNumber) {
				System.out.println("On Refresh invoked..");
				StringBuilder param = new StringBuilder();
				param.append("&pid=").append(packIdList.toString());
				param.append("&appId=").append(1);
				param.append("&iconSizeId=").append(Utilities.getIconSize(getActivity()));
				param.append("&wppSizeId=").append(Utilities.getWallpaperSize(getActivity()));
				param.append("&pageIndex=").append(pageNumber);
				param.append("&limit=").append(12);
				// For example, with type 3, favorites "5,9" and page 2, the query is
				// ptid=3&pid=5,9&appId=1&iconSizeId=…&wppSizeId=…&pageIndex=2&limit=12.
				String urlDecoPack = "http://content.example/SanrioDecoServer/RequestListPackageById?ptid="+type+param.toString();
				MenuContentLoader contentLoader = new MenuContentLoader();
				contentLoader.activity = getActivity();
				contentLoader.rootView = rootView;
				contentLoader.contentAdapter = adapter;
				contentLoader.contentList = contentPackList;
				// The loader is given the listener and the page number along with the views it
				// works on.
				contentLoader.scrollListener = scrollListener;
				contentLoader.page = pageNumber;
				contentLoader.execute(urlDecoPack);
			}
		});
		
		gridView.setOnScrollListener(scrollListener);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ContentPackInfo info = (ContentPackInfo) parent.getAdapter().getItem(position);
				Intent intent = null;
				
				// Type picks the screen: 1 deco, 2 wallpaper, 3 icon.
				switch (type) {
				case 1:
					intent = new Intent(getActivity(), DecoPackDownloadActivity.class);
					break;
				case 2:
					intent = new Intent(getActivity(), WallpaperPackDownloadActivity.class);
					break;
				case 3:
					intent = new Intent(getActivity(), IconPackDownloadActivity.class);
					break;
				}
				
				// The tapped pack goes under "CONTENT_PACK_INFO", the same key HomeActivity uses
				// when it opens a pack from a notification.
				intent.putExtra("CONTENT_PACK_INFO", info);
				getActivity().startActivity(intent);
			}
		});
		
		return rootView;
	}
	
}
