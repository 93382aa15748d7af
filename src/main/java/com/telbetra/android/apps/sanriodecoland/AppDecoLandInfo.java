/*
 * Pairs a launcher activity picked on the pack screen with the icon file meant for it; the pack
 * screen collects these pairs and hands the list to AddShortCutLoader.
 */
package com.telbetra.android.apps.sanriodecoland;

import android.content.pm.ResolveInfo;

/**
 * A launcher app picked for a pack's icon: iconFileName is the URL of the icon's encrypted file.
 */
public class AppDecoLandInfo {

	private ResolveInfo resolveInfo;
	private String iconFileName;

	public AppDecoLandInfo(ResolveInfo resolveInfo, String iconFileName) {
		this.resolveInfo = resolveInfo;
		this.iconFileName = iconFileName;
	}

	public ResolveInfo getResolveInfo() {
		return resolveInfo;
	}

	public String getIconFileName() {
		return iconFileName;
	}
}
