/*
 * Fixed values for one drawer row; nothing changes after construction.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import android.content.res.ColorStateList;

/**
 * One drawer row: its name, left image, text colors and background color (0 is transparent).
 */
public class MenuDrawerInfo {

	private String name;
	private int imageResource;
	/**
	 * A ColorStateList, so the text color can differ by state, such as pressed or selected.
	 */
	private ColorStateList textColorRes;
	private int bgColorRes;

	public MenuDrawerInfo(String name, int imageResource, ColorStateList textColorRes, int bgColorRes) {
		this.name = name;
		this.imageResource = imageResource;
		this.textColorRes = textColorRes;
		this.bgColorRes = bgColorRes;
	}

	public String getName() {
		return name;
	}

	public int getImageResource() {
		return imageResource;
	}

	public ColorStateList getTextColorRes() {
		return textColorRes;
	}

	public int getBgColorRes() {
		return bgColorRes;
	}
}
