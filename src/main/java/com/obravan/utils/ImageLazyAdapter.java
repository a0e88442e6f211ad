/*
 * Base for adapters over a list of image URLs. It keeps the inflater, the URL list, the image
 * loader and one shared set of display options. It answers count, item and id from the list, and
 * leaves getView to subclasses.
 */
package com.obravan.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.obravan.context.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter over a list of image URLs; subclasses build the cells and load each URL with imageLoader
 * and options.
 */
public abstract class ImageLazyAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected ArrayList<String> data;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions options;

	public ImageLazyAdapter(Activity a, ArrayList<String> d, ImageLoader imgloader) {
		inflater = LayoutInflater.from(a);
		// The list reference is kept, not copied, so later changes to it show after
		// notifyDataSetChanged.
		data = d;
		imageLoader = imgloader;
		// The placeholder shows while an image loads and in place of one that fails.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_placeholder)
				.showImageOnFail(R.drawable.image_placeholder)
				.cacheInMemory(true)
				.build();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and are not stable if the list
		// is reordered.
		return position;
	}
}
