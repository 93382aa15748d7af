/*
 * Builds the pack screen from the parcelled pack: header, one preview image per URL, and, for
 * packs with icons, one row per icon whose tap opens an app picker. Each pick adds an app and
 * icon-file pair to listApps. Like stores the pack id in the favorite table. Get stores it under
 * this device's ANDROID_ID and then hands the pack, by its type, to AddWallpaperLoader (type 2) or
 * to AddShortCutLoader together with the picks.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.AppDecoLandInfo;
import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.db.DatabaseHelper;
import com.telbetra.android.apps.sanriodecoland.search.SearchAdapter;
import com.telbetra.android.image.SmartImageView;
import com.telbetra.android.util.AddShortCutLoader;
import com.telbetra.android.util.AddWallpaperLoader;

import java.util.ArrayList;

/**
 * The screen of the pack in CONTENT_PACK_INFO: its name, previews, Like and Get. Each icon of a
 * deco or icon pack can be given to a launcher app, and Get installs those shortcuts (a deco pack
 * then opens its wallpaper screen); Get on a wallpaper pack saves its wallpaper and offers "Set As".
 * Icon and wallpaper packs open this screen under their own names.
 */
public class DecoPackDownloadActivity extends Activity {

	private ContentPackInfo contentPackInfo;
	/**
	 * Grows by one pair per pick and is never cleared, so picking twice for one icon adds two
	 * pairs. This same list object is what the shortcut loader receives.
	 */
	private ArrayList<AppDecoLandInfo> listApps = new ArrayList<AppDecoLandInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pack_download);
		// Must be present; every view below reads from it.
		contentPackInfo = getIntent().getParcelableExtra("CONTENT_PACK_INFO");

		TextView txtHead = (TextView) findViewById(R.id.txtHead);
		txtHead.setText(contentPackInfo.getPackName());

		findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout layoutPreview = (LinearLayout) findViewById(R.id.layoutPreview);
		// Throws if the pack came without a preview list; an empty list just leaves the strip
		// empty.
		for (String url : contentPackInfo.getPreviewPackList()) {
			SmartImageView imagePreview = (SmartImageView) getLayoutInflater().inflate(R.layout.layout_preview, layoutPreview, false);
			imagePreview.setImageUrl(url);
			layoutPreview.addView(imagePreview);
		}

		// Deco and icon packs: one row per icon; a tap picks the app that gets it.
		LinearLayout layoutIcons = (LinearLayout) findViewById(R.id.layoutIcons);
		// Wallpaper packs may have no icon list, and then no rows are built.
		if (contentPackInfo.getIconPackList() != null) {
			for (final IconPackInfo icon : contentPackInfo.getIconPackList()) {
				View iconView = getLayoutInflater().inflate(R.layout.layout_icon_item, layoutIcons, false);
				((SmartImageView) iconView.findViewById(R.id.imageIcon)).setImageUrl(icon.getImage());
				// Declared final so the click listener can write the chosen app's label into this
				// row.
				final TextView txtIconApp = (TextView) iconView.findViewById(R.id.txtIconApp);
				iconView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pickApp(icon, txtIconApp);
					}
				});
				layoutIcons.addView(iconView);
			}
		}

		findViewById(R.id.btLike).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new helper per tap; insert opens and closes the database itself, and liking
				// the same pack again is ignored.
				new DatabaseHelper(DecoPackDownloadActivity.this).addFavorite(contentPackInfo.getPackId());
			}
		});

		findViewById(R.id.btGet).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The my_deco row is keyed by this device's id, so the same pack is stored once
				// per device.
				String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				new DatabaseHelper(DecoPackDownloadActivity.this).addMyDeco(deviceId, contentPackInfo.getPackId());
				// The type is compared as text: "2" is wallpaper. Every other type, deco or icon,
				// goes to the shortcut loader, even when no apps were picked.
				if ("2".equals(contentPackInfo.getPackTypeId())) {
					AddWallpaperLoader wallpaperLoader = new AddWallpaperLoader();
					wallpaperLoader.activity = DecoPackDownloadActivity.this;
					// Uses only the first wallpaper, so a wallpaper pack must carry one.
					wallpaperLoader.wallpaperPackInfo = contentPackInfo.getWallpaperPackList().get(0);
					wallpaperLoader.contentPackInfo = contentPackInfo;
					wallpaperLoader.execute();
				} else {
					AddShortCutLoader shortCutLoader = new AddShortCutLoader();
					shortCutLoader.activity = DecoPackDownloadActivity.this;
					shortCutLoader.contentPackInfo = contentPackInfo;
					shortCutLoader.listApps = listApps;
					shortCutLoader.execute();
				}
			}
		});
	}

	/**
	 * Lists the launcher apps under a search field; the app tapped gets the icon.
	 */
	private void pickApp(final IconPackInfo icon, final TextView txtIconApp) {
		// Matches every activity that appears in the launcher; the result is copied into a new
		// ArrayList for the adapter to filter.
		Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
		launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final SearchAdapter adapter = new SearchAdapter(this, R.layout.layout_search_content,
				new ArrayList<ResolveInfo>(getPackageManager().queryIntentActivities(launcherIntent, 0)));
		View searchView = getLayoutInflater().inflate(R.layout.layout_search, null);
		ListView listSearch = (ListView) searchView.findViewById(R.id.listSearch);
		listSearch.setAdapter(adapter);
		EditText editSearch = (EditText) searchView.findViewById(R.id.editSearch);
		editSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke refilters through the adapter's Filter, which does its work
				// asynchronously.
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// show() returns the dialog, which is kept so the item tap can close it.
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(icon.getName()).setView(searchView).show();
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Read from the adapter rather than the full list, so the position matches the
				// filtered rows.
				ResolveInfo resolveInfo = adapter.getItem(position);
				// Pairs the app with the icon's url, its encrypted file, not the preview image
				// shown in the row.
				listApps.add(new AppDecoLandInfo(resolveInfo, icon.getUrl()));
				txtIconApp.setText(resolveInfo.loadLabel(getPackageManager()));
				dialog.dismiss();
			}
		});
	}
}
