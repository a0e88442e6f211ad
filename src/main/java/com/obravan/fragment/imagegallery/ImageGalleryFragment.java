/*
 * Fragment for one image gallery tab. It keeps its tab item across recreation by saving it in a
 * HashMap under KEY_FRAME_ID and restoring it in onCreate. Each time its view is created, it
 * starts FragmentImageGalleryTask with the item's content URL, and that task later fills the grid
 * inside this view.
 */
package com.obravan.fragment.imagegallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obravan.context.R;
import com.obravan.models.ImageGalleryTabItem;

import java.util.HashMap;

public final class ImageGalleryFragment extends Fragment {
	// ==================================================== CONSTANTS
	protected String KEY_FRAME_ID = "BaseFragment:MainFragment";
	public static String KEY_TAB_ITEM = "tab";
	public static Integer MASK_LIST_ID = 2013;

	// ==================================================== DATA MEMBERS
	private ImageGalleryTabItem tabItem;

	// ==================================================== CONSTRUCTORS
	public static ImageGalleryFragment newInstance(ImageGalleryTabItem _item) {
		ImageGalleryFragment f = new ImageGalleryFragment();
		// The item is set directly on the field rather than through fragment arguments, so after
		// the system recreates the fragment only the saved state brings it back.
		f.tabItem = _item;
		return f;
	}

	GridView listView = null;

	// ==================================================== EVENT HANDLING

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the bundle is null, so the item set by newInstance is kept.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_FRAME_ID)) {
			HashMap<String, Object> data = (HashMap<String, Object>) savedInstanceState.getSerializable(KEY_FRAME_ID);
			this.tabItem = (ImageGalleryTabItem) data.get(KEY_TAB_ITEM);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		HashMap<String, Object> savedData = new HashMap<String, Object>();
		savedData.put(KEY_TAB_ITEM, tabItem);
		outState.putSerializable(KEY_FRAME_ID, savedData);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Start loading the image gallery
		(new FragmentImageGalleryTask(this)).execute(tabItem.getContentURL());

		// Inflating after the task starts is fine: onPostExecute runs later on the UI thread and
		// looks up the grid in this returned view. Every call to onCreateView starts a new
		// download.
		View v = inflater.inflate(R.layout.gallery_grid_frg, container, false);

		return v;
	}

	// ==================================================== GETTER & SETTER

	public ImageGalleryTabItem getTabItem() {
		return tabItem;
	}

	public void setTabItem(ImageGalleryTabItem tabItem) {
		this.tabItem = tabItem;
	}

}
