/*
 * One icon of a pack, as parsed from the server and parcelled inside ContentPackInfo's icon list.
 * The pack screen shows image in the icon's row, uses name as the picker's title, and pairs url
 * with the chosen app.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One icon of a pack: image is its plain preview, url its encrypted file.
 */
public class IconPackInfo implements Parcelable {

	private String id;
	private String name;
	private String image;
	private String url;

	public IconPackInfo() {
	}

	/**
	 * Reads the four strings in the order writeToParcel writes them; the two methods must change
	 * together.
	 */
	private IconPackInfo(Parcel in) {
		id = in.readString();
		name = in.readString();
		image = in.readString();
		url = in.readString();
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(image);
		dest.writeString(url);
	}

	/**
	 * Lets ContentPackInfo rebuild its icon list with createTypedArrayList.
	 */
	public static final Parcelable.Creator<IconPackInfo> CREATOR = new Parcelable.Creator<IconPackInfo>() {
		public IconPackInfo createFromParcel(Parcel in) {
			return new IconPackInfo(in);
		}

		public IconPackInfo[] newArray(int size) {
			return new IconPackInfo[size];
		}
	};
}
