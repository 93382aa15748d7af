/*
 * Fetches one page of pack listings on a background thread and appends it to a grid adapter. The
 * creating activity must set rootView, contentAdapter, contentList, scrollListener and page before
 * execute. onPreExecute shows the loading bar for page 1, and doInBackground downloads the
 * response, decrypts it and pull-parses the XML into ContentPackInfo objects. onPostExecute then
 * runs on the UI thread, adds those objects to the adapter, shows a not-found panel for an empty
 * result, and tells the scroll listener when more pages remain. Only the list and totalPage pass
 * from the parse to the completion step.
 */
package com.telbetra.android.apps.sanriodecoland.menucontent;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.IconPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackInfo;
import com.telbetra.android.util.EndlessScrollListener;
import com.telbetra.android.util.TrippleDesEncryption;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MenuContentLoader extends AsyncTask<String, String, String> {

	private static final String LOG_TAG = "MenuContentLoader";
	private static final boolean LOG_DEBUG = false;

	public Activity activity;
	private ProgressBar bar;
	public MenuContentAdapter contentAdapter;
	public ArrayList<ContentPackInfo> contentList;
	public View rootView;
	public int page;
	public EndlessScrollListener scrollListener;
	/**
	 * Raw text of the last totalPage element seen while parsing; stays null if the response had
	 * none or the parse failed before reaching it.
	 */
	private String totalPage;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		bar = (ProgressBar) rootView.findViewById(R.id.loading);
		
		// Only the first page shows the loading bar, and later pages load without it;
		// onPostExecute hides the bar in every case.
		if (page == 1) {
			bar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected String doInBackground(String... params) {
		// The contentList field is replaced here by this page's parse result, so onPostExecute
		// sees only the new page's items, or null, not the list the caller passed in.
		contentList = getFeedByXml(params[0]);
		return null;
	}

    @Override
    protected void onPostExecute(String result) {
    	super.onPostExecute(result);
    	 
    	// null means the fetch, decryption or parse failed: nothing is added, no message is shown
    	// and the adapter is not notified.
    	if (contentList != null) {
    		 
    		if (contentList.size() > 0) {
    			for (int i = 0; i < contentList.size(); i++) {
        			contentAdapter.add(contentList.get(i));
        		}	
    		} else {
    			// A well-formed response with no items shows the not-found panel, and this holds
    			// for any page, not only the first.
    			LinearLayout layoutNotFound = (LinearLayout) rootView.findViewById(R.id.showNotFound);
    			layoutNotFound.setVisibility(View.VISIBLE);
    			
    			TextView txtNotFound = (TextView) rootView.findViewById(R.id.txtNotFound);
    			txtNotFound.setText("Data not found.");
    		}
    		
    		contentAdapter.notifyDataSetChanged();
    	}
    	
    	// For example, page 2 with totalPage "5" calls notifyMorePages, while page 5 of 5 makes no
    	// call.
    	if (totalPage != null) {
    		int total = Integer.parseInt(totalPage);
        	
    		if (page < total) {
        		scrollListener.notifyMorePages();
        	}
    	}
    	
    	bar.setVisibility(View.GONE);
    }
    
    /**
     * Pull-parses the decrypted response into a list of packs. tag keeps the name of the latest
     * start or end tag, and each text event is matched against it. The is* flags record which
     * nested element is open, so that shared child names such as image and url reach the right
     * object. A null HTTP result returns null before any list exists, and any exception also
     * returns null.
     */
    private ArrayList<ContentPackInfo> getFeedByXml(String url) {

		try {
			ArrayList<ContentPackInfo> contentPackList = null;
			ContentPackInfo contentPackInfo = null;
			boolean isContentPack = false;
			
			ArrayList<IconPackInfo> iconPackList = null;
			IconPackInfo iconPackInfo = null;
			boolean isIconPack = false;
			
			ArrayList<String> previewPackList = null;
			boolean isPreviewPack = false;
			
			ArrayList<String> previewDecoList = null;
			boolean isPreviewDeco = false;
			
			ArrayList<WallpaperPackInfo> wallpaperPackList = null;
			WallpaperPackInfo wallpaperPackInfo = null;
			boolean isWallpaperPack = false;
			
			String tag = "";
			XmlPullParserFactory parserCreator = XmlPullParserFactory.newInstance();
			XmlPullParser parser = parserCreator.newPullParser();
			
			String encryptedString = Utilities.connectHttpToString(url);
			
			if (encryptedString == null) {
				return contentPackList;
			}

			TrippleDesEncryption enc = new TrippleDesEncryption();
			encryptedString = enc.decrypt(encryptedString);
			// The decrypted text is wrapped back into a stream because the pull parser reads from
			// a Reader.
			parser.setInput(new InputStreamReader(new ByteArrayInputStream(encryptedString.getBytes())));
			publishProgress("Parsing...");
			int parserEvent = parser.getEventType();
			contentPackList = new ArrayList<ContentPackInfo>();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_TAG:
					tag = parser.getName();

					// A new pack object is created for each item and added to contentPackList only
					// at the item's end tag.
					if (tag.compareTo("item") == 0) {
						contentPackInfo = new ContentPackInfo();
						isContentPack = true;
					}
					
					// Container elements create fresh lists that are attached to the current pack
					// when they close; their children are appended as each child closes.
					if (tag.compareTo("icon_pack") == 0) {
						iconPackList = new ArrayList<IconPackInfo>();
					}
					
					if (tag.compareTo("icon") == 0) {
						iconPackInfo = new IconPackInfo();
						isIconPack = true;
					}
					
					if (tag.compareTo("pv_pack") == 0) {
						previewPackList = new ArrayList<String>();
						isPreviewPack = true;
					}
					
					if (tag.compareTo("pv_deco") == 0) {
						isPreviewDeco = true;
						previewDecoList = new ArrayList<String>();
					}
					
					if (tag.compareTo("wallpaper_pack") == 0) {
						wallpaperPackList = new ArrayList<WallpaperPackInfo>();
					}
					
					if (tag.compareTo("wallpaper") == 0) {
						wallpaperPackInfo = new WallpaperPackInfo();
						isWallpaperPack = true;
					}
					
					break;
				case XmlPullParser.END_TAG:
					tag = parser.getName();

					if (tag.compareTo("item") == 0) {
						contentPackList.add(contentPackInfo);
						isContentPack = false;
					}
					
					if (tag.compareTo("icon_pack") == 0) {
						contentPackInfo.setIconPackList(iconPackList);
					}
					
					if (tag.compareTo("icon") == 0) {
						iconPackList.add(iconPackInfo);
						isIconPack = false;
					}
					
					if (tag.compareTo("pv_pack") == 0) {
						contentPackInfo.setPreviewPackList(previewPackList);
						isPreviewPack = false;
					}
					
					if (tag.compareTo("pv_deco") == 0) {
						contentPackInfo.setPreviewDecoList(previewDecoList);
						isPreviewDeco = false;
					}
					
					if (tag.compareTo("wallpaper_pack") == 0) {
						contentPackInfo.setWallpaperPackList(wallpaperPackList);
					}
					
					if (tag.compareTo("wallpaper") == 0) {
						wallpaperPackList.add(wallpaperPackInfo);
						isWallpaperPack = false;
					}
					
					break;
				case XmlPullParser.TEXT:
					String text = parser.getText();

					// Whitespace between elements arrives as text events; skipping it keeps
					// indentation from being stored as values.
					if (text.trim().length() == 0) {
						break;
					}
					
					if (isContentPack) {
						if (tag.compareTo("pack_id") == 0) {
							contentPackInfo.setPackId(text);
						}
						
						// Inside an icon, a name element is not taken as the pack name.
						if (!isIconPack) {
							if (tag.compareTo("name") == 0) {
								contentPackInfo.setPackName(text);
							}	
						}
						
						if (tag.compareTo("free") == 0) {
							contentPackInfo.setFree(text);
						}
						
						if (tag.compareTo("pack_type_id") == 0) {
							contentPackInfo.setPackTypeId(text);
						}
						
						if (tag.compareTo("charecter_id") == 0) {
							contentPackInfo.setCategoryId(text);
						}
						
						// image and url are routed by whichever flag is set, so the same tag name
						// fills an icon or a wallpaper depending on the enclosing element.
						if (isIconPack) {
							if (tag.compareTo("icon_id") == 0) {
								iconPackInfo.setId(text);
							}
							
							if (tag.compareTo("icon_name") == 0) {
								iconPackInfo.setName(text);
							}
							
							if (tag.compareTo("image") == 0) {
								iconPackInfo.setImage(text);
							}
							
							if (tag.compareTo("url") == 0) {
								iconPackInfo.setUrl(text);
							}
						}
						
						if (isPreviewPack) {
							if (tag.compareTo("pack") == 0) {
								previewPackList.add(text);	
							}	
						}

						if (isPreviewDeco) {
							if (tag.compareTo("deco") == 0) {
								previewDecoList.add(text);
							}
						}
						
						if (isWallpaperPack) {
							if (tag.compareTo("image") == 0) {
								wallpaperPackInfo.setImage(text);
							}
							
							if (tag.compareTo("url") == 0) {
								wallpaperPackInfo.setUrl(text);
							}
						}
					}
					
					// Paging fields are matched outside the isContentPack check and written onto
					// the most recently created pack object; totalPage is also copied into the
					// field that onPostExecute reads.
					if (tag.compareTo("pageIndex") == 0) {
						contentPackInfo.setPageIndex(text);
					}
					
					if (tag.compareTo("fCurrentPageAmount") == 0) {
						contentPackInfo.setfCurrentPageAmount(text);
					}
					
					if (tag.compareTo("tCurrentPageAmount") == 0) {
						contentPackInfo.settCurrentPageAmount(text);
					}
					
					if (tag.compareTo("totalAmount") == 0) {
						contentPackInfo.setTotalAmount(text);
					}
					
					if (tag.compareTo("totalPage") == 0) {
						totalPage = text;
						contentPackInfo.setTotalPage(text);
					}
					
					break;
				}
				parserEvent = parser.next();
			}
			return contentPackList;
		} catch (Exception e) {
			return null;
		}
	}
}
