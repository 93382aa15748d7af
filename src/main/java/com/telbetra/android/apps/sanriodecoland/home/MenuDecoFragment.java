/*
 * Type comes from the arguments when initialize set them, otherwise it stays 1. onCreateView
 * builds the grid and adapter over an empty list and attaches a scroll listener. For each page,
 * the scroll listener builds a RequestListPackage URL and hands a new MenuContentLoader the shared
 * list, adapter, root view and itself. Unlike the favorites grid, the request has no pid filter,
 * so it covers every pack of the type.
 */
package com.telbetra.android.apps.sanriodecoland.home;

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
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentAdapter;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;
import com.telbetra.android.util.EndlessScrollListener;

import java.util.ArrayList;

/**
 * Grid of the packs of one type (ptid 1 deco by default), fetched 12 at a time as the user scrolls;
 * a tap opens that type's download screen.
 */
public class MenuDecoFragment extends Fragment {
	
	private GridView gridView;
	private ArrayList<ContentPackInfo> contentPackList; //contentList
	private MenuContentAdapter adapter;
	private EndlessScrollListener scrollListener;
	private View rootView;
	/**
	 * Used as is when initialize was never called and no arguments exist.
	 */
	private int type = 1;
	
	/**
	 * Must be called before the view is created: 1 deco, 2 wallpaper, 3 icon.
	 */
	public void initialize(int type) {
		this.type = type;
		// kept in the arguments, which the system hands back to a recreated fragment
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments the fragment still works, falling back to type 1.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		rootView = inflater.inflate(R.layout.fragment_menu_deco, container, false);
		gridView = (GridView)rootView.findViewById(R.id.myGrid); //setup grid view
		// A new empty list each time the view is built; the adapter and every loader share it.
		contentPackList = new ArrayList<ContentPackInfo>();
		adapter = new MenuContentAdapter(getActivity(),R.layout.layout_grid_menu_content,contentPackList);
		gridView.setAdapter(adapter); //setup grid view dengan adapter nya
		
		//Listener
		scrollListener = new EndlessScrollListener(gridView, new EndlessScrollListener.RefreshList() {
			@Override
			public void onRefresh(int pageNumber) {
				// For example, type 2 at page 3 gives
				// ptid=2&appId=1&iconSizeId=…&wppSizeId=…&pageIndex=3&limit=12.
				StringBuilder param = new StringBuilder();
				param.append("&appId=").append(1);
				param.append("&iconSizeId=").append(Utilities.getIconSize(getActivity()));
				param.append("&wppSizeId=").append(Utilities.getWallpaperSize(getActivity()));
				param.append("&pageIndex=").append(pageNumber);
				param.append("&limit=").append(12);
				String urlDecoPack = "http://content.example/SanrioDecoServer/RequestListPackage?ptid="+type+param.toString();
				// One new loader per page; all its fields are filled before execute starts it.
				MenuContentLoader contentLoader = new MenuContentLoader();
				contentLoader.activity = getActivity();
				contentLoader.rootView = rootView;
				contentLoader.contentAdapter = adapter;
				contentLoader.contentList = contentPackList;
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
				// Deco is the default screen, so any type other than 2 or 3 opens the deco screen.
				Intent intent = new Intent(getActivity(), DecoPackDownloadActivity.class);
				if (type == 2) {
					intent = new Intent(getActivity(), WallpaperPackDownloadActivity.class);
				} else if (type == 3) {
					intent = new Intent(getActivity(), IconPackDownloadActivity.class);
				}
				// Same extra key as the favorites grid and the notification path use.
				intent.putExtra("CONTENT_PACK_INFO", info);
				getActivity().startActivity(intent);
			}
		});
		
		return rootView;
	}
	
}
