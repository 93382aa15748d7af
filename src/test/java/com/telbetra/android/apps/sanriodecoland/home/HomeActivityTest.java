package com.telbetra.android.apps.sanriodecoland.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void startShowsTabsDrawerButtonAndCharacters() throws Exception {
		final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
		assertNotNull(activity.findViewById(R.id.btDrawer));
		final ListView list = (ListView) activity.findViewById(R.id.listCharacter);
		Wait.until(() -> list.getCount() == 3);
	}
}
