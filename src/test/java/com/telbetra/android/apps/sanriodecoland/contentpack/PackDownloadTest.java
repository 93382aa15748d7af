/*
 * End-to-end tests of the pack download screens. Icon packs install launcher shortcuts for the
 * apps picked; deco packs do that and then save their wallpaper; wallpaper packs save an image and
 * offer it through a "Set As" chooser; packs that were got or liked appear in MyDeco and Favorite.
 * Every test starts from the same device: a media store provider that records saved paths, a fixed
 * device id and two launcher apps, Alpha and Beta. The helpers drive the screens as a user would
 * and read the results from recorded broadcasts, started intents and grid adapters.
 */
package com.telbetra.android.apps.sanriodecoland.contentpack;

import static com.telbetra.android.apps.sanriodecoland.TestSupport.pack;
import static com.telbetra.android.apps.sanriodecoland.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telbetra.android.apps.sanriodecoland.R;
import com.telbetra.android.apps.sanriodecoland.SetDecoPackWallpaperActivity;
import com.telbetra.android.apps.sanriodecoland.TestSupport;
import com.telbetra.android.apps.sanriodecoland.favorite.FavoriteActivity;
import com.telbetra.android.apps.sanriodecoland.mydeco.MyDecoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackDownloadTest {

	/** The device's media store, which takes a saved image's path as Android does for this app. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * The list is static, so it outlives any one provider instance, and each test must clear
		 * it first.
		 */
		static final List<String> paths = new ArrayList<String>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
			// The returned id is the running count, so the first saved image gets id 1.
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Queries find nothing, and the remaining operations below change nothing.
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void setUpDevice() {
		MediaStoreProvider.paths.clear();
		// Inserts to the media store authority now land in the recording provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		installLauncherApp("org.example.alpha", "Alpha");
		installLauncherApp("org.example.beta", "Beta");
	}

	/**
	 * Makes the app show up for the MAIN/LAUNCHER query; its component name, the package plus
	 * ".Main", is what a shortcut's launch intent must name.
	 */
	private static void installLauncherApp(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		info.activityInfo.nonLocalizedLabel = label;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
	}

	private static <T extends Activity> T open(Class<T> screen, ContentPackInfo info) {
		// Each download screen reads its pack from the CONTENT_PACK_INFO extra.
		return Robolectric.buildActivity(screen, new Intent().putExtra("CONTENT_PACK_INFO", info)).setup().get();
	}

	/** Taps the icon, types the search text and taps the one app left. */
	private static void giveIcon(Activity activity, int icon, String search) throws Exception {
		((LinearLayout) activity.findViewById(R.id.layoutIcons)).getChildAt(icon).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editSearch)).setText(search);
		// The filter runs asynchronously, so the helper waits until the text has narrowed the list
		// to one app before tapping it.
		final ListView apps = (ListView) dialog.findViewById(R.id.listSearch);
		waitUntil(() -> apps.getAdapter().getCount() == 1);
		apps.performItemClick(null, 0, 0);
	}

	private static List<Intent> shortcuts() {
		List<Intent> shortcuts = new ArrayList<Intent>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Shortcut requests go out as broadcasts and are kept in the order they were sent.
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts.add(intent);
			}
		}
		return shortcuts;
	}

	private static void getPack(final Activity activity) throws Exception {
		activity.findViewById(R.id.btGet).performClick();
		// The screen finishing marks the download as done.
		waitUntil(() -> activity.isFinishing());
	}

	/** Waits for the "Set As" chooser and checks the saved wallpaper it offers. */
	private static void assertWallpaperOffered(final Activity activity, String fileName) throws Exception {
		final Intent[] chooser = new Intent[1];
		waitUntil(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
		assertEquals("Set As", chooser[0].getStringExtra(Intent.EXTRA_TITLE));
		// Saved images go to a fixed folder on external storage and are named as pack id, a dot,
		// pack name and ".png".
		File file = new File(new File(Environment.getExternalStorageDirectory(), "Sanrio Deco Land"), fileName);
		Intent attach = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(file), attach.getData());
		// The first path recorded by the media store must be that same file.
		assertEquals(file.getAbsolutePath(), MediaStoreProvider.paths.get(0));
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		// The saved wallpaper is 480 by 800 pixels.
		assertEquals(480, saved.getWidth());
		assertEquals(800, saved.getHeight());
	}

	@Test
	public void iconPackGivesEachPickedAppItsIcon() throws Exception {
		IconPackDownloadActivity activity = open(IconPackDownloadActivity.class, pack("3", "301"));
		// Pack 301 shows two preview images.
		assertEquals(2, ((LinearLayout) activity.findViewById(R.id.layoutPreview)).getChildCount());
		// "alp" leaves only Alpha and "ET" leaves only Beta, so matching ignores case and need not
		// start at the first letter.
		giveIcon(activity, 0, "alp");
		giveIcon(activity, 1, "ET");
		getPack(activity);

		List<Intent> shortcuts = shortcuts();
		assertEquals(2, shortcuts.size());
		assertEquals("Alpha", shortcuts.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals("Beta", shortcuts.get(1).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcuts.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals("org.example.beta.Main", launch.getComponent().getClassName());
		Bitmap first = shortcuts.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		Bitmap second = shortcuts.get(1).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
		// Icons are 48 pixels wide, and the differing corner pixels show that each app got its own
		// icon.
		assertEquals(48, first.getWidth());
		assertNotEquals(first.getPixel(0, 0), second.getPixel(0, 0));
	}

	@Test
	public void iconPackWithNoAppPickedInstallsNothing() throws Exception {
		// With no app picked, getting the pack sends no shortcut request.
		getPack(open(IconPackDownloadActivity.class, pack("3", "302")));
		assertEquals(0, shortcuts().size());
	}

	@Test
	public void decoPackInstallsItsIconsThenSavesItsWallpaper() throws Exception {
		DecoPackDownloadActivity activity = open(DecoPackDownloadActivity.class, pack("1", "111"));
		// Only the second icon is given, so exactly one shortcut follows.
		giveIcon(activity, 1, "beta");
		getPack(activity);
		assertEquals(1, shortcuts().size());

		// After the shortcuts, the deco screen starts the wallpaper screen for the same pack.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetDecoPackWallpaperActivity.class.getName(), next.getComponent().getClassName());
		SetDecoPackWallpaperActivity wallpaper = Robolectric.buildActivity(SetDecoPackWallpaperActivity.class, next).setup().get();
		wallpaper.findViewById(R.id.btSetWallpaper).performClick();
		assertWallpaperOffered(wallpaper, "111.Kitten Deco 1.png");
	}

	@Test
	public void gotAndLikedPacksShowInMyDecoAndLikesUnderTheirTabs() throws Exception {
		WallpaperPackDownloadActivity wallpaper = open(WallpaperPackDownloadActivity.class, pack("2", "204"));
		// Liking and getting both count; getting a wallpaper pack saves the image and opens the
		// chooser.
		wallpaper.findViewById(R.id.btLike).performClick();
		wallpaper.findViewById(R.id.btGet).performClick();
		assertWallpaperOffered(wallpaper, "204.Kitten Wallpaper 1.png");
		getPack(open(IconPackDownloadActivity.class, pack("3", "305")));

		MyDecoActivity myDeco = Robolectric.setupActivity(MyDecoActivity.class);
		// Counts are per page, in pager order: no deco pack, the icon pack 305 and the wallpaper
		// pack 204.
		assertPages(myDeco, 0, 1, 1);
		assertEquals("305", packId(myDeco, MyDecoActivity.PAGE_ICON));
		assertEquals("204", packId(myDeco, MyDecoActivity.PAGE_WALLPAPER));
		ViewPager pager = (ViewPager) myDeco.findViewById(R.id.viewPager);
		// Here a swipe does move the pager, and the icon tab then shows its pressed image.
		TestSupport.swipeLeft(pager);
		assertEquals(MyDecoActivity.PAGE_ICON, pager.getCurrentItem());
		assertEquals(R.drawable.tab_icon_down, shadowOf(((ImageButton) myDeco.findViewById(R.id.tab1)).getDrawable()).getCreatedFromResId());
		// Tapping the second tab moves to the wallpaper page and returns the icon tab to its plain
		// image.
		myDeco.findViewById(R.id.tab2).performClick();
		assertEquals(MyDecoActivity.PAGE_WALLPAPER, pager.getCurrentItem());
		assertEquals(R.drawable.tab_icon, shadowOf(((ImageButton) myDeco.findViewById(R.id.tab1)).getDrawable()).getCreatedFromResId());
		FavoriteActivity likes = Robolectric.setupActivity(FavoriteActivity.class);
		// Only the liked wallpaper pack shows in Favorite.
		assertPages(likes, 0, 0, 1);
		assertEquals("204", packId(likes, MyDecoActivity.PAGE_WALLPAPER));

		// the pages keep their types when the system recreates the screens
		for (Class<? extends MyDecoActivity> screen : Arrays.asList(MyDecoActivity.class, FavoriteActivity.class)) {
			MyDecoActivity recreated = Robolectric.buildActivity(screen).setup().recreate().get();
			// FavoriteActivity is a MyDecoActivity, so both screens are checked alike; only MyDeco
			// lists the icon pack.
			assertPages(recreated, 0, screen == MyDecoActivity.class ? 1 : 0, 1);
			// Tapping a wallpaper pack in a recreated screen still opens the wallpaper download
			// screen.
			grid(recreated, MyDecoActivity.PAGE_WALLPAPER).performItemClick(null, 0, 0);
			assertEquals(WallpaperPackDownloadActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static GridView grid(MyDecoActivity activity, int page) {
		// Relies on the pager's children being in page order.
		return (GridView) ((android.view.ViewGroup) activity.findViewById(R.id.viewPager)).getChildAt(page).findViewById(R.id.myGrid);
	}

	private static String packId(MyDecoActivity activity, int page) {
		return ((ContentPackInfo) grid(activity, page).getAdapter().getItem(0)).getPackId();
	}

	/** Waits until each page has loaded: its packs, or "Data not found.". */
	private static void assertPages(final MyDecoActivity activity, int... counts) throws Exception {
		for (int page = 0; page < counts.length; page++) {
			final GridView grid = grid(activity, page);
			final int count = counts[page];
			// A page that expects no packs counts as loaded only once its "Data not found." view
			// is visible, so an adapter that is empty because loading has not finished does not
			// pass.
			waitUntil(() -> grid.getAdapter().getCount() == count && (count > 0
					|| ((android.view.View) grid.getParent()).findViewById(R.id.showNotFound).getVisibility() == android.view.View.VISIBLE));
		}
	}
}
