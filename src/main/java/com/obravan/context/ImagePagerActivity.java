/*
 * Shows a swipeable pager over the image URLs passed in the intent, opened at the passed position.
 * The adapter builds one ImageView per page on demand and has the shared ImageLoader fill it. It
 * removes the view when the pager drops that page, so only the pages the pager keeps exist at
 * once.
 */
package com.obravan.context;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Pages through the full images of a gallery, opened at the tapped one.
 */
public class ImagePagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager_act);

		final ArrayList<String> imageUrls = (ArrayList<String>) getIntent().getSerializableExtra(AppContext.IMAGE_LIST_URL);
		// The position falls back to 0, the first image, when the extra is absent.
		int position = getIntent().getIntExtra(AppContext.IMAGE_POSITION, 0);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(ImagePagerActivity.this);
				ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Pages are the ImageViews themselves, as instantiateItem returns them, so
				// identity is the test.
				return view == object;
			}

			@Override
			public int getCount() {
				return imageUrls.size();
			}
		});
		// Must follow setAdapter, since a pager without an adapter has no pages to move to. For
		// example, tapping the second thumbnail passes 1, and the pager opens on page 1.
		pager.setCurrentItem(position);
	}
}
