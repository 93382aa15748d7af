/*
 * Shows the full, endlessly scrolling grid of one pack type for one category. onCreate reads the
 * type, category id and name from the intent and binds a MenuContentAdapter to an initially empty
 * list. It then installs an EndlessScrollListener whose onRefresh callback builds a paged request
 * URL and starts a MenuContentLoader for that page. The adapter, its backing list and the listener
 * are shared by every page's loader, which appends results and reports back to the listener when
 * more pages exist. Tapping a cell opens the download screen that matches typeId.
 */
package com.telbetra.android.apps.sanriodecoland.menucategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class CategoryByPackActivity extends Activity {
	
	private GridView gridView;
	private MenuContentAdapter adapter;
	/**
	 * Backing list handed to both the adapter and every loader; it starts empty and only grows as
	 * pages arrive.
	 */
	private ArrayList<ContentPackInfo> contentPackList;
	
	private View rootView;
	private EndlessScrollListener scrollListener;
	
	/**
	 * Stays 0 when the intent has no extras or no type_id; the URL then carries ptid=0 and item
	 * taps open nothing.
	 */
	private int typeId;
	private String categoryId;
	private String categoryName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.activity_category_by_pack, null);
		setContentView(rootView);
		
		Bundle intentBundle = getIntent().getExtras();
		
		if (intentBundle != null) {
			typeId = intentBundle.getInt("type_id");
			categoryId = intentBundle.getString("category_id");
			categoryName = intentBundle.getString("category_name");
		}
		
		gridView = (GridView) rootView.findViewById(R.id.myGrid);
		contentPackList = new ArrayList<ContentPackInfo>();
		adapter = new MenuContentAdapter(this, R.layout.layout_grid_menu_content, contentPackList);
		gridView.setAdapter(adapter);
		
		// The listener decides when to call onRefresh and with which page number; this callback
		// only turns that number into a request.
		scrollListener = new EndlessScrollListener(gridView, new EndlessScrollListener.RefreshList() {
		    @Override
		    public void onRefresh(int page) {
		    	
		    	StringBuilder strb = new StringBuilder();
				strb.append("&appId=").append(1);
				strb.append("&iconSizeId=").append(Utilities.getIconSize(CategoryByPackActivity.this));
				strb.append("&wppSizeId=").append(Utilities.getWallpaperSize(CategoryByPackActivity.this));
				// The page number goes straight into the query, so page 3 adds
				// &pageIndex=3&limit=12.
				strb.append("&pageIndex=").append(page);
				strb.append("&limit=").append(12);
				strb.append("&charId=").append(categoryId);
				
				String urlContent = "http://decoserver.example/SanrioDecoServer/RequestListPackage?ptid=" + typeId + strb.toString();
		    	
				// A fresh loader is built per page because an AsyncTask runs only once. It gets
				// the shared adapter, list and listener so it can append its results and tell the
				// listener whether this page is the last.
				MenuContentLoader contentLoader = new MenuContentLoader();
				contentLoader.activity = CategoryByPackActivity.this;
				contentLoader.rootView = rootView;
				contentLoader.contentAdapter = adapter;
				contentLoader.contentList = contentPackList;
				contentLoader.scrollListener = scrollListener;
				contentLoader.page = page;
				contentLoader.execute(urlContent);
		    }
		});
	    gridView.setOnScrollListener(scrollListener);
	    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The adapter's item at the tapped position is the pack passed on. typeId, not the
				// item's own pack type, picks the screen: 1 for the deco, 3 for the icon and 2 for
				// the wallpaper download activity.
				ContentPackInfo info = (ContentPackInfo) parent.getAdapter().getItem(position);
				if (typeId == 1) {
					Intent intent = new Intent(CategoryByPackActivity.this, DecoPackDownloadActivity.class);
					intent.putExtra("CONTENT_PACK_INFO", info);
					startActivity(intent);
				} else if (typeId == 3) {
					Intent intent = new Intent(CategoryByPackActivity.this, IconPackDownloadActivity.class);
					intent.putExtra("CONTENT_PACK_INFO", info);
					startActivity(intent);
				} else if (typeId == 2) {
					Intent intent = new Intent(CategoryByPackActivity.this, WallpaperPackDownloadActivity.class);
					intent.putExtra("CONTENT_PACK_INFO", info);
					startActivity(intent);
				}
			}
		});
		
		TextView txtHead = (TextView) rootView.findViewById(R.id.txtHead);
		txtHead.setText(categoryName);
		
		ImageButton btBack = (ImageButton) rootView.findViewById(R.id.btBack);
		btBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
