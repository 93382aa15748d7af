package com.telbetra.android.apps.sanriodecoland.contentpack;

/**
 * The screen of a wallpaper pack: DecoPackDownloadActivity's, which follows the pack's type.
 */
public class WallpaperPackDownloadActivity extends DecoPackDownloadActivity {
}
