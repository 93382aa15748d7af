/*
 * Helpers shared by the tests: polling while the main looper runs, a synthetic swipe, and fetching
 * one parsed pack through the app's loader.
 */
package com.telbetra.android.apps.sanriodecoland;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbetra.android.apps.sanriodecoland.contentpack.ContentPackInfo;
import com.telbetra.android.apps.sanriodecoland.menucontent.MenuContentLoader;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * AsyncTasks and image loads run on real threads against the server stand-in, and their results
 * come back through the main looper, which these helpers run.
 */
public class TestSupport {

	/**
	 * Every 20 ms for up to 15 seconds, it runs the main looper and then checks the condition.
	 * Running the looper first lets posted results land before each check, and an exception thrown
	 * by the condition passes straight out.
	 */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	/** A finger drawn from right to left across the view. */
	public static void swipeLeft(View view) {
		long t = SystemClock.uptimeMillis();
		int y = view.getHeight() / 2;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		// The finger goes down at x 300, then moves every 40 pixels from 260 to 20, each move 40
		// ms after the last (x 260 at 40 ms, x 20 at 280 ms), and lifts at 300 ms.
		for (int x = 260; x >= 20; x -= 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 20, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One pack from the stand-in, parsed by the app's loader as the lists get it. */
	public static ContentPackInfo pack(String type, String id) throws Exception {
		// Empty pre and post hooks leave only the loader's background parsing, so no screen is
		// needed.
		MenuContentLoader loader = new MenuContentLoader() {
			@Override
			protected void onPreExecute() {
			}

			@Override
			protected void onPostExecute(String result) {
			}
		};
		// get blocks this thread until the background work finishes, waiting at most 15 seconds.
		loader.execute("http://api.example/SanrioDecoServer/RequestListPackageById?ptid=" + type + "&pid=" + id
				+ "&appId=1&iconSizeId=2&wppSizeId=1&pageIndex=1&limit=12").get(15, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return loader.contentList.get(0);
	}
}
