/*
 * Fills grid cells with a pack's first preview image and a free badge, using one of two cell
 * layouts chosen by whether the pack type id is "3". getItemViewType and getView must pick the
 * layout by the same test, so that a recycled convertView always has the layout its position
 * needs. Each new cell gets a ViewCache stored as its tag, which looks up the cell's child views
 * lazily and keeps them for later reuse.
 */
package com.telbetra.android.apps.sanriodecoland.menucontent;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.image.SmartImageView;

import java.util.ArrayList;

public class MenuContentAdapter extends ArrayAdapter<ContentPackInfo> {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<ContentPackInfo> contentPackList;

	private ContentPackInfo contentPackInfo;

	/**
	 * Scratch fields overwritten by every getView call; they carry nothing from one call to the
	 * next.
	 */
	View rowView;
	ViewCache viewCache;

	public MenuContentAdapter(Context context, int textViewResourceId, ArrayList<ContentPackInfo> items) {
		super(context, textViewResourceId, items);
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.contentPackList = items;
	}

	@Override
	public int getCount() {
		return contentPackList.size();
	}

	/** Icon packs (type 3) have a layout of their own, so a recycled cell only serves its own kind. */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with the layout choice in getView: type "3" maps to view type 1, every other
		// type to 0.
		return contentPackList.get(position).getPackTypeId().equals("3") ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		contentPackInfo = contentPackList.get(position);
		rowView = convertView;

		if (rowView == null) {
			
			if (contentPackInfo.getPackTypeId().equals("3")) {
				rowView = mInflater.inflate(R.layout.layout_grid_icon_content, null);	
			} else {
				rowView = mInflater.inflate(R.layout.layout_grid_menu_content, null);	
			}
			
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}

		if (contentPackInfo != null) {
			// Only the first preview URL is shown. When it is null or "#", the placeholder is set
			// explicitly so that a recycled cell does not keep the previous pack's picture.
			String imageUrl = contentPackInfo.getPreviewPackList().get(0);

			SmartImageView imageDecoPack = viewCache.getImageDecoPack();
			if (imageUrl != null && !imageUrl.equals("#")) {
				imageDecoPack.setImageUrl(imageUrl);
			} else {
				imageDecoPack.setImageResource(R.drawable.pre_loading_pack);
			}
			
			boolean isFree = false;
			
			if (contentPackInfo.getFree() != null) {
				isFree = contentPackInfo.getFree().equals("true");
			}
			
			String typePack = contentPackInfo.getPackTypeId();
			
			// A missing or non-numeric type leaves -1, which counts as not an icon pack, so such a
			// pack still shows the badge when free is "true".
			int typePackId = -1;
			try {
				typePackId = Integer.parseInt(typePack);
			} catch (Exception e) {
			}
			
			ImageView imageFree = viewCache.getImageFree();

			// Checked because findViewById returns null when the inflated layout has no imageFree
			// view.
			if (imageFree != null) {
				// For example, free "true" with type "1" shows the badge, while the same with type
				// "3" hides it; INVISIBLE keeps the badge's space in the cell.
				if (isFree && typePackId != 3) {
					imageFree.setVisibility(View.VISIBLE);
				} else {
					imageFree.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		return rowView;
	}

	/**
	 * Keeps a cell's child views after their first lookup, so later getView calls on a recycled
	 * cell skip findViewById. The first lookup of the preview view also sets its placeholder image
	 * and grey background, once per cell.
	 */
	public class ViewCache {

		private View baseView;
		private SmartImageView imageDecoPack;
		private ImageView imageFree;

		public ViewCache(View baseView) {
			this.baseView = baseView;
		}

		public SmartImageView getImageDecoPack() {
			if (imageDecoPack == null) {
				imageDecoPack = (SmartImageView) baseView.findViewById(R.id.imageDecoPack);
				imageDecoPack.setImageResource(R.drawable.pre_loading_pack);
				imageDecoPack.setBackgroundColor(Color.parseColor("#bdbdbd"));
			}
			return imageDecoPack;
		}

		public ImageView getImageFree() {
			if (imageFree == null) {
				imageFree = (ImageView) baseView.findViewById(R.id.imageFree);
			}
			return imageFree;
		}
	}
}
