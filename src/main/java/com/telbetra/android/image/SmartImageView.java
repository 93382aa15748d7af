/*
 * Loads each image on its own thread through WebImage and posts the result back to the view's
 * thread. The image is applied only if its URL is still the latest one asked for.
 */
package com.telbetra.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows the image at a URL, fetched off the UI thread.
 */
public class SmartImageView extends ImageView {

	private String imageUrl;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A resource set later drops the image still on its way.
	 */
	@Override
	public void setImageResource(int resId) {
		imageUrl = null;
		super.setImageResource(resId);
	}

	/**
	 * The last URL asked for wins, so a recycled grid cell does not show an older image.
	 */
	public void setImageUrl(final String url) {
		imageUrl = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = new WebImage(url).getBitmap(getContext());
				post(new Runnable() {
					@Override
					public void run() {
						// Compares against the field at delivery time. A later setImageUrl or
						// setImageResource changes that field, so stale results, like failed
						// fetches, leave the view unchanged.
						if (bitmap != null && url.equals(imageUrl)) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}
}
