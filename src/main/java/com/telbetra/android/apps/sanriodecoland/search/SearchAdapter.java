/*
 * Feeds a list view with installed activities, each row showing the activity's label and icon, and
 * narrows that list by a typed query. The constructor keeps a private copy of the starting list.
 * Filtering always scans that copy and then rewrites the live list that getView and getCount read,
 * so the full set can be restored when the query becomes empty. getView reuses inflated rows
 * through a ViewCache stored as each row's tag.
 */
package com.telbetra.android.apps.sanriodecoland.search;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends ArrayAdapter<ResolveInfo> implements
		Filterable {

	View rowView;
	ViewCache viewCache;
	private Context mContext;
	private List<ResolveInfo> resovleInfoList;
	private LayoutInflater mInflater;
	private ResolveInfo resolveInfo;
	/**
	 * Snapshot of the entries passed in at construction; performFiltering reads only this, so a
	 * later query still sees entries that an earlier query removed from the live list.
	 */
	private ArrayList<ResolveInfo> arraylist;

	public SearchAdapter(Context context, int textViewResourceId,
			List<ResolveInfo> resovleInfoList) {
		super(context, textViewResourceId, resovleInfoList);
		mContext = context;
		mInflater = LayoutInflater.from(this.mContext);
		this.resovleInfoList = resovleInfoList;
		this.arraylist = new ArrayList<ResolveInfo>();
		this.arraylist.addAll(this.resovleInfoList);
	}

	/**
	 * Counts the live list that publishResults refills, not the snapshot, so the row count follows
	 * the latest filter.
	 */
	public int getCount() {
		return resovleInfoList.size();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		resolveInfo = resovleInfoList.get(position);
		rowView = convertView;
		// A null convertView means there is no recycled row, so one is inflated and given a new
		// ViewCache as its tag; otherwise the ViewCache set here earlier is read back from the
		// tag.
		if (rowView == null) {

			rowView = mInflater.inflate(R.layout.layout_search_content, null);

			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);

		} else {

			viewCache = (ViewCache) rowView.getTag();
		}

		if (resolveInfo != null) {

			// Lấy tên và show lên listview search của tôi
			String appName = (String) resolveInfo.activityInfo
					.loadLabel(mContext.getPackageManager());
			TextView txtPackName = viewCache.getAppsName();
			txtPackName.setText(appName);

			// Lấy icon và show lên listview search của tôi
			Drawable drawable = resolveInfo.activityInfo
					.loadIcon(mContext.getPackageManager());
			ImageView iconApps = viewCache.getIconApps();
			iconApps.setImageDrawable(drawable);

		}

		return rowView;
	}

	// Filter Class
	@Override
	public Filter getFilter() {

		Filter filter = new Filter() {

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Runs after performFiltering. An empty query restores every snapshot entry; any
				// other query copies in the filtered list, where prefix matches come before
				// substring matches.
				resovleInfoList.clear();
				if (constraint.length() == 0) {

					resovleInfoList.addAll(arraylist);

				} else {
					ArrayList<ResolveInfo> newlist = (ArrayList<ResolveInfo>) results.values;

					resovleInfoList.addAll(newlist);

				}
				notifyDataSetChanged();
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<ResolveInfo> FilteredStartWith = new ArrayList<ResolveInfo>();
				ArrayList<ResolveInfo> FilteredIndexOf = new ArrayList<ResolveInfo>();
				// The query and each label are lowercased with the default locale so matching
				// ignores case, e.g. query "ca" matches the label "Calendar".
				CharSequence s = constraint.toString().toLowerCase(
						Locale.getDefault());

				for (int i = 0; i < arraylist.size(); i++) {

					ResolveInfo resolveItem = arraylist.get(i);
					String appName = (String) resolveItem.activityInfo
							.loadLabel(mContext.getPackageManager());
					// An empty query adds nothing, so the result is empty; publishResults then
					// ignores it and restores the snapshot.
					if (s.length() > 0) {

						// Prefix matches go to one list and other substring matches to the second,
						// so query "al" puts "Alarm" in the first and "Calendar" in the second; an
						// entry lands in at most one list.
						if (appName.toLowerCase(Locale.getDefault())
								.startsWith(s.toString())) {

							FilteredStartWith.add(resolveItem);
						} else if (appName.toLowerCase(Locale.getDefault())
								.indexOf(s.toString()) > -1) {
							FilteredIndexOf.add(resolveItem);
						}

					}

				}
				// Appending the substring matches keeps prefix matches on top, each group in
				// snapshot order.
				FilteredStartWith.addAll(FilteredIndexOf);
				results.count = FilteredStartWith.size();
				results.values = FilteredStartWith;
				return results;

			}
		};

		return filter;
	}

	/**
	 * Holds one row's label and icon views; each getter calls findViewById on first use and
	 * returns the stored view after that.
	 */
	public class ViewCache {

		private View baseView;
		private TextView appsName;
		private ImageView iconApps;

		public ViewCache(View base) {
			this.baseView = base;
		}

		// Load Ten ung dung
		public TextView getAppsName() {
			if (appsName == null) {
				appsName = (TextView) baseView.findViewById(R.id.appsName);
			}
			return appsName;
		}

		// Load icon ung dung
		public ImageView getIconApps() {
			if (iconApps == null) {
				iconApps = (ImageView) baseView.findViewById(R.id.iconApps);

			}
			return iconApps;
		}

	}

}
