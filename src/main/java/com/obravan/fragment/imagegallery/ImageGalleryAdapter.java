/*
 * Grid adapter that turns each URL in the inherited data list into an image cell. It uses the
 * inherited inflater, imageLoader and options to do so.
 */
package com.obravan.fragment.imagegallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obravan.context.R;
import com.obravan.utils.ImageLazyAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageGalleryAdapter extends ImageLazyAdapter {

	public ImageGalleryAdapter(Activity a, ArrayList<String> d, ImageLoader imgloader) {
		super(a, d, imgloader);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Recycled cells are reused, and a new layout is inflated only when there is none. The
		// ImageView is looked up again on every call because no holder is cached.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.gallery_image_item, parent, false);
		}

		ImageView thumb_image = (ImageView) vi.findViewById(R.id.image); // thumb image

		String image_url = data.get(position);

		// Getting image by using image url.
		imageLoader.displayImage(image_url, thumb_image, options);

		return vi;
	}
}
