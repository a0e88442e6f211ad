/*
 * Downloads a video feed as JSON from the URL passed as the first execute argument on a background
 * thread. On the UI thread, it parses the feed into BaseVideo items and shows them in the owner
 * fragment's ListView through YoutubeAdapter. A tap starts YouTubePlayerActivity with the tapped
 * video and a map that carries the tab's content URL under "relateURL". The parser created in
 * doInBackground is reused in onPostExecute, and errors are logged rather than shown.
 */
package com.obravan.fragment.videolist;

import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obravan.asynctask.ProgressUpdateInfo;
import com.obravan.context.R;
import com.obravan.models.BaseVideo;
import com.obravan.utils.JSONParser;
import com.obravan.youtubeplayer.YouTubePlayerActivity;
import com.obravan.youtubeplayer.YoutubeAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Task get parameters to the YouTube JSON feed and retrieves data from it.
 */
public class FragmentVideoListTask extends AsyncTask<String, ProgressUpdateInfo, JSONObject> {
	// ==================================================== DATA MEMBERS
	protected TextView mProgressMessage;
	private Boolean first_load = true;
	VideoListFragment ownerVideoFragment;
	ListView list;
	private JSONParser parser;
	// ==================================================== CONSTRUCTORS
	public FragmentVideoListTask(VideoListFragment owner) {
		ownerVideoFragment = owner;
	}

	// ==================================================== INTERNAL HELPERS
	protected void updateProgress(String pProgressMsg) {
		// Any exception while setting the text is caught and logged, so a progress update never
		// stops the task.
		try {
			mProgressMessage.setText(pProgressMsg);
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error updating video status!", e);
		}
	}

	// ==================================================== EVENT HANDLING

	@Override
	protected JSONObject doInBackground(String... pParams) {
		JSONObject result = null;
		if (!isCancelled()) {
			try {
				// This is the only progress message published. It reaches updateProgress on the UI
				// thread through onProgressUpdate.
				publishProgress(new ProgressUpdateInfo("Initial"));
				parser = new JSONParser();
				result = parser.getJSONFromUrl(pParams[0]);

				// Check for cancel operation
				if (isCancelled()) {
					// A cancel that arrives during the download discards the fetched feed.
					result = null;
				}
			} catch (Exception e) {
				// On any failure the result stays null, which onPostExecute logs as an error.
				Log.e(this.getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
			}
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(ProgressUpdateInfo... pValues) {
		super.onProgressUpdate(pValues);
		// Only the first value is shown; each publishProgress call here passes exactly one.
		updateProgress(pValues[0].mMsg);
	}

	@Override
	protected void onPostExecute(JSONObject pResult) {
		super.onPostExecute(pResult);
		try {
			if (!isCancelled()) {
				if (pResult == null) {
					// Thrown so that a missing feed goes through the same logging catch as parse
					// or view failures, which leaves the list empty.
					throw new RuntimeException("Invalid NULL Url.");
				}

				// Parse JSON response and retrieve the list of videos
				ArrayList<BaseVideo> playlist = parser.parseVideoListFromJSON(pResult);

				// Setup play list
				list = (ListView) ownerVideoFragment.getView().findViewById(R.id.fragment_list);
				YoutubeAdapter adapter = new YoutubeAdapter(ownerVideoFragment.getActivity(), playlist);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The item comes from the adapter through the list, so it is whatever
						// YoutubeAdapter returns for that row, cast to BaseVideo.
						BaseVideo item = (BaseVideo) list.getItemAtPosition(position);

						Intent lVideoIntent = new Intent(ownerVideoFragment.getActivity(), YouTubePlayerActivity.class);
						// Load relate videos json link to intent extra
						HashMap<String, String> data = new HashMap<String, String>();
						// The related-videos URL is the same tab's content URL, read at tap time
						// through getTabItem.
						data.put("relateURL", ownerVideoFragment.getTabItem().getContentURL());
						lVideoIntent.putExtra("data", data);
						lVideoIntent.putExtra("video", item);
						ownerVideoFragment.getActivity().startActivity(lVideoIntent);
					}
				});
			}
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(), "Error get playlist!", e);
		}
	}

}
