package com.telbetra.android.apps.sanriodecoland.contentpack;

/**
 * The screen of an icon pack: DecoPackDownloadActivity's, which follows the pack's type.
 */
public class IconPackDownloadActivity extends DecoPackDownloadActivity {
}
