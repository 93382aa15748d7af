/*
 * Holds one pack parsed from a server list and carries it between screens as the CONTENT_PACK_INFO
 * extra. The parser fills it through the setters, and the screens read its name, id, type,
 * previews, icons and wallpapers. Only the first nine fields travel through the Parcel, written
 * and read in the same order. A screen that receives the pack by intent therefore never sees the
 * paging values.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One pack of a server list (type 1 deco, 2 wallpaper, 3 icon). The paging values are set on the
 * last pack of an answer only.
 */
public class ContentPackInfo implements Parcelable {

	private String packId;
	private String packName;
	private String free;
	private String packTypeId;
	private String categoryId;
	/**
	 * Image URLs for the pack screen's preview strip; that screen iterates the list without a null
	 * check, so a pack opened there needs it.
	 */
	private ArrayList<String> previewPackList;
	private ArrayList<String> previewDecoList;
	/**
	 * May be null for packs without icons; the pack screen checks for that before building icon
	 * rows.
	 */
	private ArrayList<IconPackInfo> iconPackList;
	/**
	 * Its first entry is the wallpaper used by Get on a wallpaper pack and by the wallpaper
	 * screen.
	 */
	private ArrayList<WallpaperPackInfo> wallpaperPackList;
	/**
	 * Paging values, kept as the strings received; they live only on this object and are not
	 * written to the Parcel.
	 */
	private String pageIndex;
	private String fCurrentPageAmount;
	private String tCurrentPageAmount;
	private String totalAmount;
	private String totalPage;

	public ContentPackInfo() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes, because a Parcel has no field names.
	 * Adding a field means adding it at the same position in both methods.
	 */
	private ContentPackInfo(Parcel in) {
		packId = in.readString();
		packName = in.readString();
		free = in.readString();
		packTypeId = in.readString();
		categoryId = in.readString();
		// createStringArrayList gives back null when a null list was written, so a missing list
		// stays null after the trip instead of becoming empty.
		previewPackList = in.createStringArrayList();
		previewDecoList = in.createStringArrayList();
		// Lists of parcelable items are rebuilt through each item type's CREATOR.
		iconPackList = in.createTypedArrayList(IconPackInfo.CREATOR);
		wallpaperPackList = in.createTypedArrayList(WallpaperPackInfo.CREATOR);
	}

	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public String getFree() {
		return free;
	}

	public void setFree(String free) {
		this.free = free;
	}

	public String getPackTypeId() {
		return packTypeId;
	}

	public void setPackTypeId(String packTypeId) {
		this.packTypeId = packTypeId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public ArrayList<String> getPreviewPackList() {
		return previewPackList;
	}

	public void setPreviewPackList(ArrayList<String> previewPackList) {
		this.previewPackList = previewPackList;
	}

	public void setPreviewDecoList(ArrayList<String> previewDecoList) {
		this.previewDecoList = previewDecoList;
	}

	public ArrayList<IconPackInfo> getIconPackList() {
		return iconPackList;
	}

	public void setIconPackList(ArrayList<IconPackInfo> iconPackList) {
		this.iconPackList = iconPackList;
	}

	public ArrayList<WallpaperPackInfo> getWallpaperPackList() {
		return wallpaperPackList;
	}

	public void setWallpaperPackList(ArrayList<WallpaperPackInfo> wallpaperPackList) {
		this.wallpaperPackList = wallpaperPackList;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setfCurrentPageAmount(String fCurrentPageAmount) {
		this.fCurrentPageAmount = fCurrentPageAmount;
	}

	public void settCurrentPageAmount(String tCurrentPageAmount) {
		this.tCurrentPageAmount = tCurrentPageAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packId);
		dest.writeString(packName);
		dest.writeString(free);
		dest.writeString(packTypeId);
		dest.writeString(categoryId);
		dest.writeStringList(previewPackList);
		dest.writeStringList(previewDecoList);
		dest.writeTypedList(iconPackList);
		dest.writeTypedList(wallpaperPackList);
	}

	/**
	 * Used by getParcelableExtra to rebuild the pack on the receiving screen.
	 */
	public static final Parcelable.Creator<ContentPackInfo> CREATOR = new Parcelable.Creator<ContentPackInfo>() {
		public ContentPackInfo createFromParcel(Parcel in) {
			return new ContentPackInfo(in);
		}

		public ContentPackInfo[] newArray(int size) {
			return new ContentPackInfo[size];
		}
	};
}
