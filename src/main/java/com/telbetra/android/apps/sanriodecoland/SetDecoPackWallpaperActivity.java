/*
 * Shows one pack's wallpaper with the pack name as header. The set button hands the pack and its
 * wallpaper to an AddWallpaperLoader bound to this activity, which does the saving and the
 * offering. Only the first wallpaper of the pack is used.
 */
package com.telbetra.android.apps.sanriodecoland;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackInfo;
import com.telbetra.android.image.SmartImageView;
import com.telbetra.android.util.AddWallpaperLoader;

/**
 * Shows the wallpaper of the deco pack in CONTENT_PACK_INFO; its button saves it and offers
 * "Set As".
 */
public class SetDecoPackWallpaperActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_wallpaper);
		final ContentPackInfo contentPackInfo = getIntent().getParcelableExtra("CONTENT_PACK_INFO");
		// Assumes the extra is present and the pack carries at least one wallpaper; otherwise
		// onCreate throws before any view is filled.
		final WallpaperPackInfo wallpaperPackInfo = contentPackInfo.getWallpaperPackList().get(0);

		TextView txtHead = (TextView) findViewById(R.id.txtHead);
		txtHead.setText(contentPackInfo.getPackName());
		SmartImageView imageWallpaper = (SmartImageView) findViewById(R.id.imageWallpaper);
		imageWallpaper.setImageUrl(wallpaperPackInfo.getImage());

		findViewById(R.id.btBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btSetWallpaper).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new loader on each tap; its fields are filled before execute() so they are in
				// place when it runs.
				AddWallpaperLoader wallpaperLoader = new AddWallpaperLoader();
				wallpaperLoader.activity = SetDecoPackWallpaperActivity.this;
				wallpaperLoader.wallpaperPackInfo = wallpaperPackInfo;
				wallpaperLoader.contentPackInfo = contentPackInfo;
				wallpaperLoader.execute();
			}
		});
	}
}
