/*
 * Hosts a tabbed pager built from the list of tab items that the launching intent carries under
 * the key "data": each item becomes one page, and TabPageIndicator shows the tab titles. Before
 * building the tabs, onCreate sets up the shared ImageLoader singleton with default settings and
 * starts banner ads from AppContext.ADS_BANNER_NETWORK. Gallery tasks later fetch that loader
 * through getImageLoader, so it must be initialised before any page loads images.
 */
package com.obravan.context;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obravan.ads.Admob;
import com.obravan.ads.Millennial;
import com.obravan.fragment.imagegallery.ImageGalleryFragment;
import com.obravan.fragment.videolist.VideoListFragment;
import com.obravan.models.BaseTabItem;
import com.obravan.models.ImageGalleryTabItem;
import com.obravan.models.VideoListTabItem;
import com.google.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MainTabStyled extends FragmentActivity {
	private AdView adView;
	/**
	 * Holds the library singleton. Gallery tasks read it through getImageLoader when their results
	 * arrive, so a loader swapped in with setImageLoader is used from then on.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_screen_act);

		// Khoi tao imageloader
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// setup ADS banner
		setup_adView();

		// Get intent extra data
		ArrayList<BaseTabItem> data = (ArrayList<BaseTabItem>) getIntent().getSerializableExtra("data");

		// Setup TabContent view
		FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager(), data);

		// The adapter is attached before the indicator is bound at the next step, because the
		// indicator takes its page count and titles from the pager's adapter.
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}

	/**
	 * Setup quang cao Banner
	 */
	private void setup_adView() {
		// Only Admob also loads an interstitial; Millennial gets a banner only. Any other network,
		// or a null one, fails both instanceof checks and shows no ad.
		if (AppContext.ADS_BANNER_NETWORK instanceof Admob) {
			Admob admob = (Admob) AppContext.ADS_BANNER_NETWORK;
			admob.loadBannerAds(this, R.id.main_adslayout);
			admob.loadInterAds(this);
		} else if (AppContext.ADS_BANNER_NETWORK instanceof Millennial) {
			Millennial millen = (Millennial) AppContext.ADS_BANNER_NETWORK;
			millen.loadBannerAds(this, R.id.main_adslayout);
		}

	}

	/**
	 * The page count and titles come straight from the intent list. Each page's fragment type is
	 * chosen by the concrete class of its tab item.
	 */
	class GoogleMusicAdapter extends FragmentPagerAdapter {

		private ArrayList<BaseTabItem> data;

		public GoogleMusicAdapter(FragmentManager fm, ArrayList<BaseTabItem> initialData) {
			super(fm);
			data = initialData;
		}

		@Override
		public Fragment getItem(int position) {
			// A VideoListTabItem gives a video list page and an ImageGalleryTabItem gives a grid
			// page; an item of any other type yields null here.
			if (data.get(position) instanceof VideoListTabItem) {
				return VideoListFragment.newInstance((VideoListTabItem) data.get(position));
			} else if (data.get(position) instanceof ImageGalleryTabItem) {
				return ImageGalleryFragment.newInstance((ImageGalleryTabItem) data.get(position));
			} else {
				return null;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return data.get(position).getName();
		}

		@Override
		public int getCount() {
			return data.size();
		}
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

}
