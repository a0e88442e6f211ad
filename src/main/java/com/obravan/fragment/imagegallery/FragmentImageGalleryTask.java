/*
 * Downloads a JSON feed from the URL passed as the first execute argument on a background thread.
 * Back on the UI thread, it parses the feed into a list of image URL strings and fills the owner
 * fragment's grid through ImageGalleryAdapter, using the host activity's ImageLoader. A tap opens
 * ImagePagerActivity with the full list and the tapped index. The parser created in doInBackground
 * is reused in onPostExecute. Failures are only logged and leave the grid empty.
 */
package com.obravan.fragment.imagegallery;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obravan.asynctask.ProgressUpdateInfo;
import com.obravan.context.AppContext;
import com.obravan.context.ImagePagerActivity;
import com.obravan.context.MainTabStyled;
import com.obravan.context.R;
import com.obravan.utils.JSONParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Task fetches the image gallery JSON feed and shows its images in a grid.
 */
public class FragmentImageGalleryTask extends AsyncTask<String, ProgressUpdateInfo, JSONObject> {

	// ==================================================== DATA MEMBERS
	protected TextView mProgressMessage;
	private Boolean first_load = true;
	protected ImageLoader imageLoader;
	ImageGalleryFragment ownerFragment;
	GridView listView;
	ArrayList<String> imageUrls;
	private JSONParser parser;

	// ==================================================== CONSTRUCTORS
	public FragmentImageGalleryTask(ImageGalleryFragment owner) {
		ownerFragment = owner;
		imageLoader = ImageLoader.getInstance();
	}

	// ==================================================== EVENT HANDLING

	@Override
	protected JSONObject doInBackground(String... pParams) {
		JSONObject result = null;
		if (!isCancelled()) {
			try {
				// onProgressUpdate here only calls super, so this "Initial" message is not shown
				// anywhere.
				publishProgress(new ProgressUpdateInfo("Initial"));
				parser = new JSONParser();
				result = parser.getJSONFromUrl(pParams[0]);

				// Check for cancel operation
				if (isCancelled()) {
					// A cancel that arrives during the download throws the fetched result away.
					result = null;
				}
			} catch (Exception e) {
				// Any failure leaves result null, which onPostExecute then treats as an error.
				Log.e(this.getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(ProgressUpdateInfo... pValues) {
		super.onProgressUpdate(pValues);
	}

	@Override
	protected void onPostExecute(JSONObject pResult) {
		super.onPostExecute(pResult);
		try {
			if (!isCancelled()) {
				if (pResult == null) {
					// Thrown so that a missing result goes through the same logging path as every
					// other failure in the catch below.
					throw new RuntimeException("Invalid NULL Url.");
				}

				// Parse JSON response and retrieve the list of image urls
				imageUrls = parser.parseImageGalleryFromJSON(pResult);

				// Setup image adapter
				final ImageGalleryAdapter imageAdapter = new ImageGalleryAdapter(ownerFragment.getActivity(), imageUrls, ((MainTabStyled) ownerFragment.getActivity()).getImageLoader());
				// The fragment's view exists by now: the task is started from onCreateView, and
				// this runs later on the UI thread, after that view was returned.
				listView = ((GridView) ownerFragment.getView().findViewById(R.id.gridview));
				listView.setAdapter(imageAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(ownerFragment.getActivity(), ImagePagerActivity.class);
						// The listener reads the imageUrls field at tap time and sends the whole
						// list. The position is an index into it; for example, tapping the third
						// cell sends position 2.
						intent.putExtra(AppContext.IMAGE_LIST_URL, imageUrls);
						intent.putExtra(AppContext.IMAGE_POSITION, position);
						ownerFragment.getActivity().startActivity(intent);
					}
				});
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error list image gallery!", e);
		}
	}

}
