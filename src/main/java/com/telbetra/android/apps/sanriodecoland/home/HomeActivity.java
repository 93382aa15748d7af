/*
 * Main screen: a pager with four pages that the user cannot swipe, four tab buttons above it, and
 * a side drawer with four menu rows. A tab button only moves the pager. The pager then calls
 * onPageSelected, and setTab swaps each button between its normal and pressed image. A drawer row
 * highlights itself; every row except Home starts another screen and finishes this one. When
 * launched from a notification carrying a pack, the pack's download screen opens first. Back asks
 * for confirmation before leaving.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.contentpack.DecoPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.IconPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.contentpack.WallpaperPackDownloadActivity;
import com.telbetra.android.apps.sanriodecoland.favorite.FavoriteActivity;
import com.telbetra.android.apps.sanriodecoland.mydeco.MyDecoActivity;
import com.telbetra.android.apps.sanriodecoland.setting.SettingActivity;
import com.telbetra.android.util.CustomViewPager;

import java.util.ArrayList;

public class HomeActivity extends FragmentActivity implements ViewPager.OnPageChangeListener{
	

	/**
	 * Pager positions; each also indexes tabList and the two tab image arrays.
	 */
	public static final int PAGE_HOME = 0;
	public static final int PAGE_DECO = 1;
	public static final int PAGE_ICON = 2;	
	public static final int PAGE_WALLPAPER = 3;
	/**
	 * Drawer row positions, in the same order as navMenuTexts and the two drawer image arrays.
	 */
	public static final int NAV_MENU_HOME = 0;
	public static final int NAV_MENU_MYDECO = 1;
	public static final int NAV_MENU_LIKE = 2;
	public static final int NAV_MENU_SETTING = 3;
	
	//tab form layout
	private ImageButton tab;
	/**
	 * Buttons tab0 to tab3 in pager order, so the list index equals the page number.
	 */
	private ArrayList<ImageButton> tabList;
	/**
	 * Tab images from resource arrays menu_normal and menu_down, indexed by page; both are
	 * recycled in onDestroy.
	 */
	private TypedArray tabNormal;
	private TypedArray tabDown;
	
	//navigation bar menus
	//String array untuk menyimpan name dari menu
	final String[] navMenuTexts = {"Home","My Deco","Likes","Setting"};
	//Id images untuk pada saat normal dan active.
	final int[] navMenuImageNormal = {R.drawable.nav_menu_home_selector,R.drawable.nav_menu_mydeco_selector,
			R.drawable.nav_menu_like_selector,R.drawable.nav_menu_setting_selector};
	/**
	 * The three drawer arrays are parallel, with one entry per row, so their lengths must match.
	 */
	final int[] navMenuImageActive = {R.drawable.mic_home, R.drawable.mic_mydeco,R.drawable.mic_like,R.drawable.mic_setting};
	
    //Pager Adapter
	private CustomViewPager viewPager;
    private TabsPagerAdapter mAdapter;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		
		// On a notification start the pack page opens on top, and the home screen is still built
		// beneath it; a recreated home screen does not open it again.
		ContentPackInfo notifyInfo = getIntent().getParcelableExtra("NOTIFICATION_DATA");
		if (notifyInfo != null && savedInstanceState == null) {
			// open the pack page from the notification
			openNotification(notifyInfo);
		}
		
		
		//untuk setup menu drawer 
		setupMenuDrawer();
		
		//inisialisasi view pager
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		// A limit of 3 keeps the other three pages alive beside the current one, so all four stay
		// created.
		viewPager.setOffscreenPageLimit(3);
        // Initilization Adapter dan tag sebagai fragment
        mAdapter = new TabsPagerAdapter(getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(mAdapter);
 
        // memasang OnPageChangeListener untuk mengganti tab yang aktif
        viewPager.setOnPageChangeListener(this);
        // menset paging enable itu false
        viewPager.setPagingEnabled(false);
        
        // typed array untuk mengambil gambar tab dari resource array
        tabNormal = getResources().obtainTypedArray(R.array.menu_normal);
        tabDown = getResources().obtainTypedArray(R.array.menu_down);
       

        	// Buttons are looked up by the names tab0 to tab3, so layout ids must follow that
        	// pattern. page is a final copy of i, so each click listener keeps its own index.
        	tabList = new ArrayList<ImageButton>();
        	for (int i = 0; i < 4; i++) {	
            	final int page = i;
            	
            	int resId = getResources().getIdentifier("tab"+page, "id", this.getPackageName());
     	        tab = (ImageButton) findViewById(resId);
                tabList.add(tab);
                
                // Only the home tab starts pressed, to match the pager's first page.
                if (i == PAGE_HOME) {
                	tab.setImageDrawable(tabDown.getDrawable(page));
                }
    				
                tab.setOnClickListener(new View.OnClickListener() {
         				@Override
         				public void onClick(View v) {
         					// The image change is done by onPageSelected, not here.
         					viewPager.setCurrentItem(page);//(index page)
         				} 
         			});
             }
        }
	
	/**
	 * packTypeId is parsed into a number; a missing or non-numeric id keeps -1, no case matches,
	 * and nothing starts. For example, "3" opens IconPackDownloadActivity.
	 */
	private void openNotification(ContentPackInfo info) {
		Intent intent = null;
		int typePack = -1;
		try {
			typePack = Integer.parseInt(info.getPackTypeId());
		} catch (Exception e) {
		}
		switch (typePack) {
		case 1:
			intent = new Intent(this, DecoPackDownloadActivity.class);
			break;
		case 2:
			intent = new Intent(this, WallpaperPackDownloadActivity.class);
			break;
		case 3:
			intent = new Intent(this, IconPackDownloadActivity.class);
			break;
		}
		
		if (intent!=null) {
			intent.putExtra("CONTENT_PACK_INFO", info);
			startActivity(intent);
		}
	}
	
	/**
	 * Builds one row per menu text. The Home row starts active, with the active image, white text
	 * and pressed background. The other rows get the selector image, the text selector and a
	 * transparent background.
	 */
	private void setupMenuDrawer(){
		//implementasi dari menu
		ArrayList<MenuDrawerInfo> items = new ArrayList<MenuDrawerInfo>();
		//arraylist untuk menyimpan menu drawer info
		
		//for untuk membuat item menu
		for (int i=0;i<navMenuTexts.length;i++){
			
			String name = navMenuTexts[i];
			int imageRes = navMenuImageNormal[i];
			ColorStateList textColorRes = getResources().getColorStateList(R.drawable.nav_menu_text_selector);
			int bgColorRes = Color.TRANSPARENT;
			
			if (i == NAV_MENU_HOME){
				imageRes = navMenuImageActive[i];
				 textColorRes = getResources().getColorStateList(R.color.font_white);
				 bgColorRes = getResources().getColor(R.color.pressed_color);
			}
			
			MenuDrawerInfo item = new MenuDrawerInfo(name,imageRes,textColorRes,bgColorRes);
			items.add(item);
		}
		
		//inisialisasi menu drawer adapter 
		final MenuDrawerAdapter adapter = new MenuDrawerAdapter(this, R.layout.row_layout, items);

		//inisialisasi drawer layout
		final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		
		//inisialisasi menu drawer
		final ListView navList = (ListView) findViewById(R.id.drawer);
		navList.setAdapter(adapter);
		
		//agar menu dapat terpilih
		navList.setSelected(true);
		
		//saat menu di panggil/di pilih
		navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				/** Menghilangkan/mereset view dengan menyetel ke warna default
				 * 	-Gambar yang berada dinavigation bar kembali normal
				 * 	-text menjadi default warna
				 * 	-latar belakang dikembalikan ke latar belakang default
				 */
				for (int i=0;i<parent.getChildCount();i++){
					View view_reset = parent.getChildAt(i);
					view_reset.setBackgroundColor(Color.TRANSPARENT);
					TextView txtRowId = (TextView)view_reset.findViewById(R.id.txtRowId);
			        int imageRes = navMenuImageNormal[i];
					//gambar
					txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
			        txtRowId.setTextColor(getResources().getColorStateList(R.drawable.nav_menu_text_selector));
				}          		
		        
				/** Mengganti atau memberikan latar belakang 
				 * 	-warna latar belakang
				 * 	-teks/warna font berubah
				 * 	-gambar berubah
				 */
				
                //memberi warna latar belakang
				view.setBackgroundColor(Color.parseColor("#EF6B9A"));
		        //memanggil id txtRowId
				TextView txtRowId = (TextView)view.findViewById(R.id.txtRowId);
		        // The chosen row gets its active image from the tapped position.
		        int imageRes = navMenuImageActive[position];
		        //gambar
				txtRowId.setCompoundDrawablesWithIntrinsicBounds(imageRes, 0, 0, 0);
				//merubah warna font menjadi putih
				txtRowId.setTextColor(Color.parseColor("#FFFFFF"));
				
				drawer.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
					@Override
					public void onDrawerOpened(View drawerView) {
						super.onDrawerOpened(drawerView);
					}
					
					@Override
					public void onDrawerClosed(View drawerView) {
						super.onDrawerClosed(drawerView);
					}
				});
				
				//menutup navigasi menu
				drawer.closeDrawer(navList);
				
				//Action ketika salah satu menu di tekan
                Intent intent = null;
				// Home only updates the highlight. The other rows finish this activity after
				// starting the next one, so Back from there does not return here.
				switch (position){
				case NAV_MENU_HOME :
					
					break;
				case NAV_MENU_MYDECO :
					intent = new Intent(HomeActivity.this,MyDecoActivity.class);
					startActivity(intent);
					HomeActivity.this.finish();
					break;
				case NAV_MENU_LIKE :
					intent = new Intent(HomeActivity.this,FavoriteActivity.class);
					startActivity(intent);
					HomeActivity.this.finish();
					break;
				case NAV_MENU_SETTING :
					intent = new Intent(HomeActivity.this,SettingActivity.class);
					startActivity(intent);
					HomeActivity.this.finish();
					break;
				}
			}
		});
		
		//handler untuk tombol drawer jika di tekan
		final ImageButton btDrawer = (ImageButton)findViewById(R.id.btDrawer);
		// Opens the same drawer that closeDrawer shuts after a row is chosen.
		btDrawer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				drawer.openDrawer(navList);
			}
		});
	}
	  
	/**
	 * Gives tab i its pressed image and the other three their normal images; a value outside 0 to
	 * 3 changes nothing. For example, page 2 presses tab2 and resets tabs 0, 1 and 3.
	 */
	protected void setTab(int i){
        if(i == PAGE_HOME) {
        	tabList.get(0).setImageDrawable(tabDown.getDrawable(0));
        	tabList.get(1).setImageDrawable(tabNormal.getDrawable(1));
        	tabList.get(2).setImageDrawable(tabNormal.getDrawable(2));
        	tabList.get(3).setImageDrawable(tabNormal.getDrawable(3));
        }
        if(i == PAGE_DECO) {
        	tabList.get(0).setImageDrawable(tabNormal.getDrawable(0));
        	tabList.get(1).setImageDrawable(tabDown.getDrawable(1));
        	tabList.get(2).setImageDrawable(tabNormal.getDrawable(2));
        	tabList.get(3).setImageDrawable(tabNormal.getDrawable(3));
        }
        if(i == PAGE_ICON) {
        	tabList.get(0).setImageDrawable(tabNormal.getDrawable(0));
        	tabList.get(1).setImageDrawable(tabNormal.getDrawable(1));
        	tabList.get(2).setImageDrawable(tabDown.getDrawable(2));
        	tabList.get(3).setImageDrawable(tabNormal.getDrawable(3));
        }
        if(i == PAGE_WALLPAPER) {
        	tabList.get(0).setImageDrawable(tabNormal.getDrawable(0));
        	tabList.get(1).setImageDrawable(tabNormal.getDrawable(1));
        	tabList.get(2).setImageDrawable(tabNormal.getDrawable(2));
        	tabList.get(3).setImageDrawable(tabDown.getDrawable(3));
        }
      }

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int page) {
		// The only page callback in use; the two scroll callbacks above are left empty.
		setTab(page);
	}
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// The null checks cover a destroy that happens before the arrays were obtained in
		// onCreate.
		if (tabNormal != null) tabNormal.recycle();
		if (tabDown != null) tabDown.recycle();
	}
	
	@Override
	public void onBackPressed() {
	  // "No" just dismisses the dialog; only "yes" goes on to the default back handling.
	  new AlertDialog.Builder(this)
	      .setTitle("Really Exit?")
	      .setMessage("Are you sure you want to exit?")
	      .setNegativeButton(android.R.string.no, null)
	      .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

	          public void onClick(DialogInterface dialog, int which) {
	              // The qualified HomeActivity.super is needed because a plain super inside the
	              // anonymous listener would refer to the listener's own superclass.
	              HomeActivity.super.onBackPressed();
	          }
	      }).create().show();
	}


}
