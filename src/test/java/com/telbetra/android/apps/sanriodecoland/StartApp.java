/*
 * Launches HomeActivity under Robolectric with native graphics, waits for the character list to
 * fill, prints the visible view tree and writes a PNG of the screen.
 */
package com.telbetra.android.apps.sanriodecoland;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telbetra.android.apps.sanriodecoland.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app: Robolectric, the app's host here, launches HomeActivity against the running
 * server stand-in, prints what the home screen shows and saves it to target/home.png. Run it with
 * the README's start command; it is no part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
		final ListView characters = (ListView) activity.findViewById(R.id.listCharacter);
		// The list fills only after loaded data reaches the main looper, which waitUntil runs.
		TestSupport.waitUntil(() -> characters.getChildCount() > 0);
		View screen = activity.getWindow().getDecorView();
		System.out.println("HomeActivity started; it shows:");
		print(screen, "  ");
		// NATIVE graphics mode makes drawing the decor view into this bitmap produce real pixels
		// at the window's size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path needs a target directory under the working directory, or opening the
		// file throws.
		FileOutputStream out = new FileOutputStream("target/home.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/home.png");
	}

	private static void print(View view, String indent) {
		// A view that is not on screen is skipped together with its children.
		if (!view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// A view without an id reports a negative value, so only positive ids are looked up. A
		// line is printed only for views with an id or text, but the children of a visible group
		// are always walked.
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (!id.isEmpty() || view instanceof TextView) {
			System.out.println(indent + view.getClass().getSimpleName() + " " + id
					+ (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
