/*
 * The wallpaper of a pack, parcelled inside ContentPackInfo's wallpaper list. image feeds the
 * wallpaper screen's view, and url goes along with the pack to AddWallpaperLoader.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The wallpaper of a pack: image is its plain preview, url its encrypted file.
 */
public class WallpaperPackInfo implements Parcelable {

	private String image;
	private String url;

	public WallpaperPackInfo() {
	}

	/**
	 * Field order must match writeToParcel: image first, then url.
	 */
	private WallpaperPackInfo(Parcel in) {
		image = in.readString();
		url = in.readString();
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(image);
		dest.writeString(url);
	}

	/**
	 * Used by ContentPackInfo's createTypedArrayList to rebuild the list.
	 */
	public static final Parcelable.Creator<WallpaperPackInfo> CREATOR = new Parcelable.Creator<WallpaperPackInfo>() {
		public WallpaperPackInfo createFromParcel(Parcel in) {
			return new WallpaperPackInfo(in);
		}

		public WallpaperPackInfo[] newArray(int size) {
			return new WallpaperPackInfo[size];
		}
	};
}
