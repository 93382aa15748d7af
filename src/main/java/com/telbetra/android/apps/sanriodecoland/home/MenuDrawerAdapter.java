/*
 * Draws each drawer row from the MenuDrawerInfo at its position: name, left icon, text color and
 * background color. The row layout is the resource id given to the constructor.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.R;

import java.util.ArrayList;

public class MenuDrawerAdapter extends ArrayAdapter<MenuDrawerInfo>  {
	
	private Context context;
	private int resourceId;
	private ArrayList<MenuDrawerInfo> items;
	
	public MenuDrawerAdapter(Context context, int resource,ArrayList<MenuDrawerInfo> list) {
		super(context, resource, list);
		this.context = context;
		this.resourceId = resource;
		this.items = list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
	
		LayoutInflater inflater = 
		(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		// convertView is not reused, so each call inflates a new row.
		View rowView = inflater.inflate(resourceId, null);
	
		//merubah font dan image di navigation bar
		TextView txtRowId = (TextView)rowView.findViewById(R.id.txtRowId);
		
		// With a null or empty list, the row keeps the layout's own text and look.
		if (items != null && items.size() > 0) {
			MenuDrawerInfo info = items.get(position);
			txtRowId.setText(info.getName());
			txtRowId.setCompoundDrawablesWithIntrinsicBounds(info.getImageResource(), 0, 0, 0);
			// The padding is in pixels, as setCompoundDrawablePadding expects.
			txtRowId.setCompoundDrawablePadding(10);
			txtRowId.setTextColor(info.getTextColorRes());
			txtRowId.setBackgroundColor(info.getBgColorRes());
		}
		return rowView;
	}
}
