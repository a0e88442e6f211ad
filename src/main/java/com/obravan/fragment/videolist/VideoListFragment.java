/*
 * Fragment for one video list tab. It keeps its VideoListTabItem across recreation by saving it in
 * a HashMap under KEY_FRAME_ID and restoring it in onCreate. Each time its view is created, it
 * starts FragmentVideoListTask with the item's content URL, and that task fills this view's list
 * and later reads the item again through getTabItem when a video is tapped.
 */
package com.obravan.fragment.videolist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obravan.context.R;
import com.obravan.models.VideoListTabItem;

import java.util.HashMap;

public final class VideoListFragment extends Fragment {
	// ==================================================== CONSTANTS
	protected String KEY_FRAME_ID = "BaseFragment:MainFragment";
	public static String KEY_TAB_ITEM = "tab";
	public static Integer MASK_LIST_ID = 2013;

	// ==================================================== DATA MEMBERS
	private VideoListTabItem tabItem;

	// ==================================================== CONSTRUCTORS
	public static VideoListFragment newInstance(VideoListTabItem _item) {
		VideoListFragment f = new VideoListFragment();
		// The item is stored on the field instead of in fragment arguments, so after recreation
		// only the saved state restores it.
		f.tabItem = _item;
		return f;
	}

	ListView list = null;

	// ==================================================== EVENT HANDLING

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null bundle means first creation, and the item from newInstance is kept.
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_FRAME_ID)) {
			HashMap<String, Object> data = (HashMap<String, Object>) savedInstanceState.getSerializable(KEY_FRAME_ID);
			this.tabItem = (VideoListTabItem) data.get(KEY_TAB_ITEM);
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
		// Start request videos list to play
		(new FragmentVideoListTask(this)).execute(tabItem.getContentURL());

		// The view is inflated after the task starts; the task's results arrive later on the UI
		// thread and look up fragment_list in this view. Each call to onCreateView starts a new
		// download.
		View v = inflater.inflate(R.layout.video_fragment_list, container, false);

		return v;
	}

	// ==================================================== GETTER & SETTER

	public VideoListTabItem getTabItem() {
		return tabItem;
	}

	public void setTabItem(VideoListTabItem tabItem) {
		this.tabItem = tabItem;
	}

}
