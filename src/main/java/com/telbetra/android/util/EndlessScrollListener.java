/*
 * Drives paged loading. Each time the grid's last item is visible and more pages are allowed, it
 * raises page and calls RefreshList. It then waits for notifyMorePages before asking again.
 */
package com.telbetra.android.util;

import android.widget.AbsListView;
import android.widget.GridView;

/**
 * Asks for page 1 as soon as it is set on the grid, and for the next page when the grid is scrolled
 * to its end after the loader said, with notifyMorePages(), that there are more.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {

	public interface RefreshList {
		void onRefresh(int pageNumber);
	}

	private GridView gridView;
	private RefreshList refreshList;
	private int page = 0;
	private boolean hasMorePages = true;

	public EndlessScrollListener(GridView gridView, RefreshList refreshList) {
		this.gridView = gridView;
		this.refreshList = refreshList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Also fires on the first onScroll: an empty grid gives 0 + 0 >= 0, so page 1 is requested
		// at once. The flag is cleared before the callback so one scroll asks only once.
		if (hasMorePages && firstVisibleItem + visibleItemCount >= gridView.getCount()) {
			hasMorePages = false;
			page++;
			refreshList.onRefresh(page);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void notifyMorePages() {
		hasMorePages = true;
	}
}
