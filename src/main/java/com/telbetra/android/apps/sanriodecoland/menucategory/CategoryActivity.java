/*
 * Shows one category's landing screen. It reads the category id and name from the launching
 * intent, then starts three ContentPackLoader tasks that fetch the first page of packs of types 1,
 * 3 and 2 into the same inflated layout. It also wires three "see all" links that open
 * CategoryByPackActivity for the matching type. The id and name fields are set before any URL or
 * listener uses them, and the click handlers read them again only when tapped, so both must stay
 * set for the activity's lifetime.
 */
package com.telbetra.android.apps.sanriodecoland.menucategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.Utilities;
import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackLoader;

public class CategoryActivity extends Activity {
	
	private View rootView;
	private String categoryId;
	private String categoryName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		
		// Without extras both fields stay null, and the query then carries charId=null, because
		// StringBuilder appends a null String as the text "null".
		if(extras != null){
			this.categoryId = extras.getString("category_id");
			this.categoryName = extras.getString("category_name");
		}
		
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.activity_category, null);
		setContentView(rootView);
		
		// One query suffix serves all three requests, and only the ptid prefix differs. For
		// example, the first request ends in RequestListPackage?ptid=1&appId=1&iconSizeId=<icon
		// size>&wppSizeId=<wallpaper size>&pageIndex=1&limit=8&charId=<category id>.
		StringBuilder strb = new StringBuilder();
		strb.append("&appId=").append(1);
		strb.append("&iconSizeId=").append(Utilities.getIconSize(this));
		strb.append("&wppSizeId=").append(Utilities.getWallpaperSize(this));
		strb.append("&pageIndex=").append("1");
		// Only the first page of eight packs is requested here; the full paged list lives in
		// CategoryByPackActivity, which asks for twelve per page.
		strb.append("&limit=").append(8);
		strb.append("&charId=").append(categoryId);
		
		String urlDecoPack = "http://decoserver.example/SanrioDecoServer/RequestListPackage?ptid=1" + strb.toString();
		
		// Each loader receives the activity and the shared root view before execute, because it
		// works asynchronously and uses them after onCreate has returned; typePack is set to the
		// same number as the ptid in its URL.
		ContentPackLoader decoPackLoader = new ContentPackLoader();
		decoPackLoader.activity = this;
		decoPackLoader.rootView = rootView;
		decoPackLoader.typePack = 1;
		// execute returns at once, so onCreate goes on wiring the header and links while the three
		// requests are still pending.
		decoPackLoader.execute(urlDecoPack);
		
		String urlIconPack = "http://decoserver.example/SanrioDecoServer/RequestListPackage?ptid=3" + strb.toString();
		
		ContentPackLoader iconPackLoader = new ContentPackLoader();
		iconPackLoader.activity = this;
		iconPackLoader.rootView = rootView;
		iconPackLoader.typePack = 3;
		iconPackLoader.execute(urlIconPack);
		
		String urlWallpaperPack = "http://decoserver.example/SanrioDecoServer/RequestListPackage?ptid=2" + strb.toString();
		
		ContentPackLoader wallpaperPackLoader = new ContentPackLoader();
		wallpaperPackLoader.activity = this;
		wallpaperPackLoader.rootView = rootView;
		wallpaperPackLoader.typePack = 2;
		wallpaperPackLoader.execute(urlWallpaperPack);
		
		TextView txtHead = (TextView) findViewById(R.id.txtHead);
		txtHead.setText(categoryName);
		
		ImageButton btBack = (ImageButton) findViewById(R.id.btBack);
		btBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView txtDecoSeeAll = (TextView) rootView.findViewById(R.id.txtDecoSeeAll);
		txtDecoSeeAll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each see-all link forwards the same id and name, plus a type_id equal to the
				// ptid of its section; the next screen uses that value both in its request URL and
				// to pick the download screen on tap.
				Intent itemintent = new Intent(CategoryActivity.this, CategoryByPackActivity.class);
				itemintent.putExtra("category_id", categoryId);
				itemintent.putExtra("category_name", categoryName);
				itemintent.putExtra("type_id", 1);
				startActivity(itemintent);
			}
			
		});
		
		TextView txtIconSeeAll = (TextView) rootView.findViewById(R.id.txtIconSeeAll);
		txtIconSeeAll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent itemintent = new Intent(CategoryActivity.this, CategoryByPackActivity.class);
				itemintent.putExtra("category_id", categoryId);
				itemintent.putExtra("category_name", categoryName);
				itemintent.putExtra("type_id", 3);
				startActivity(itemintent);
			}
			
		});
		
		TextView txtWallpaperSeeAll = (TextView) rootView.findViewById(R.id.txtWallpaperSeeAll);
		txtWallpaperSeeAll.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent itemintent = new Intent(CategoryActivity.this, CategoryByPackActivity.class);
				itemintent.putExtra("category_id", categoryId);
				itemintent.putExtra("category_name", categoryName);
				itemintent.putExtra("type_id", 2);
				startActivity(itemintent);
			}
			
		});
	}
}
