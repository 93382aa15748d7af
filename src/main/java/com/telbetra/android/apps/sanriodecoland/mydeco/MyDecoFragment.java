/*
 * Shows a grid of content packs of one type that are recorded for this device, and loads them page
 * by page from a server. The pack type is set through initialize and stored in the fragment's
 * arguments, and onCreateView reads it back from there. onCreateView collects the device's pack
 * ids from the local database into a comma-separated string. Each time the endless scroll listener
 * asks for a page, a MenuContentLoader is built to fetch it, and it gets the shared list, adapter
 * and listener. Tapping a pack opens the download screen that matches the type.
 */
package com.telbetra.android.apps.sanriodecoland.mydeco;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.DecoPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.IconPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.db.DatabaseHelper;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentAdapter;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;
import com.telbetra.android.util.EndlessScrollListener;

import java.util.ArrayList;

public class MyDecoFragment extends Fragment {
    /**
     * Pack type, which is 1, 2 or 3 as set by MyDecoTabsPagerAdapter. It is sent to the server as
     * ptid and chooses the download screen on click.
     */
    private int type;
    private ArrayList<ContentPackInfo> contentPackList;
    private MenuContentAdapter adapter;
    private View rootView;
    private GridView gridView;
    private EndlessScrollListener scrollListener;
    /**
     * Comma-separated pack ids, rebuilt in each onCreateView and read by every page request.
     */
    private StringBuffer packIdList;

    /**
     * The secure ANDROID_ID setting, used as the key for this device's saved packs in the
     * database.
     */
    private String getDeviceId() {
        return Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Call this before the fragment is added, because setArguments is rejected once the fragment's
     * state has been saved.
     */
    public void initialize(int type) {
        setTypePack(type);
    }

    private void setTypePack(int type) {
        this.type = type;
        // kept in the arguments, which the system hands back to a recreated fragment
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reading the type from the arguments rather than the field lets a recreated fragment
        // recover it.
        type = getArguments().getInt("type");

        // Generate id's for list pid to request url
        packIdList = new StringBuffer();
        DatabaseHelper dbHelper = new DatabaseHelper(getActivity());
        ArrayList<String> list = dbHelper.getMyDeco(getDeviceId());
        // Joins the ids without a trailing comma, so ["5", "9", "12"] becomes "5,9,12", and an
        // empty list gives an empty string.
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                packIdList.append(list.get(i));
            } else {
                packIdList.append(list.get(i)).append(",");
            }
        }
        rootView = inflater.inflate(R.layout.fragment_my_deco, container, false);

        gridView = (GridView) rootView.findViewById(R.id.myGrid);
        // This list is shared by the adapter and each loader, and loaded packs go into it.
        contentPackList = new ArrayList<ContentPackInfo>();
        adapter = new MenuContentAdapter(getActivity(), R.layout.layout_grid_menu_content, contentPackList);
        gridView.setAdapter(adapter);
        // Called with a page number when the grid nears its end. For type 1 and page 2 the query
        // becomes ptid=1&pid=5,9,12&appId=1&iconSizeId=...&wppSizeId=...&pageIndex=2&limit=12,
        // asking for 12 packs per page.
        scrollListener = new EndlessScrollListener(gridView, new EndlessScrollListener.RefreshList() {
            @Override
            public void onRefresh(int pageNumber) {
                System.out.println("On Refresh invoked..");
                StringBuilder param = new StringBuilder();
                param.append("&pid=").append(packIdList.toString());
                param.append("&appId=").append(1);
                param.append("&iconSizeId=").append(Utilities.getIconSize(getActivity()));
                param.append("&wppSizeId=").append(Utilities.getWallpaperSize(getActivity()));
                param.append("&pageIndex=").append(pageNumber);
                param.append("&limit=").append(12);
                final String urlDecoPack = "http://api.example/SanrioDecoServer/RequestListPackageById?ptid=" + type + param.toString();
                // A new loader is made for each page. It receives the shared list, adapter and
                // scroll listener so it can update them when the page arrives.
                MenuContentLoader contentLoader = new MenuContentLoader();
                contentLoader.activity = getActivity();
                contentLoader.rootView = rootView;
                contentLoader.contentAdapter = adapter;
                contentLoader.contentList = contentPackList;
                contentLoader.scrollListener = scrollListener;
                contentLoader.page = pageNumber;
                contentLoader.execute(urlDecoPack);
            }
        });
        gridView.setOnScrollListener(scrollListener);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ContentPackInfo info = (ContentPackInfo) parent.getAdapter().getItem(position);
                Intent intent = null;
                // Type 1 opens the deco download screen, 2 the wallpaper screen and 3 the icon
                // screen.
                switch (type) {
                    case 1:
                        intent = new Intent(getActivity(), DecoPackDownloadActivity.class);
                        break;

                    case 2:
                        intent = new Intent(getActivity(), WallpaperPackDownloadActivity.class);
                        break;

                    case 3:
                        intent = new Intent(getActivity(), IconPackDownloadActivity.class);
                        break;
                }
                intent.putExtra("CONTENT_PACK_INFO", info);
                getActivity().startActivity(intent);
            }
        });
        return rootView;
    }

}
