/*
 * Lists the character names from resources and opens CategoryActivity for the tapped one, passing
 * its id and name as category_id and category_name.
 */
package com.telbetra.android.apps.sanriodecoland.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.menucategory.CategoryActivity;

/**
 * The characters; a tap opens the category screen of that character.
 */
public class MenuHomeFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_menu_home, container, false);
		// The two arrays are parallel: entry i of names must match entry i of ids, or a tap opens
		// the wrong character. ids must be at least as long as names.
		final String[] ids = getResources().getStringArray(R.array.character_ids);
		final String[] names = getResources().getStringArray(R.array.character_names);
		ListView listCharacter = (ListView) rootView.findViewById(R.id.listCharacter);
		listCharacter.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listCharacter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), CategoryActivity.class);
				// position indexes the arrays directly because the adapter shows names unchanged
				// and in order.
				intent.putExtra("category_id", ids[position]);
				intent.putExtra("category_name", names[position]);
				startActivity(intent);
			}
		});
		return rootView;
	}
}
