/*
 * Loads a related-video list for YouTubePlayerActivity. The JSON is fetched off the main thread
 * from the first execute argument, then parsed into videos, bound through a YoutubeAdapter to the
 * relate_list view and made clickable. Once the list is bound, the activity is flagged as having
 * its playlist, and PlayYoutubeTask checks that flag before starting another load. Progress
 * messages go to the activity's own updateProgress, and any failure, including a null response,
 * shows an alert whose OK button finishes the activity.
 */
package com.obravan.asynctask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obravan.context.R;
import com.obravan.models.BaseVideo;
import com.obravan.utils.JSONParser;
import com.obravan.youtubeplayer.YouTubePlayerActivity;
import com.obravan.youtubeplayer.YoutubeAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetRelatedList extends AsyncTask<String, ProgressUpdateInfo, JSONObject> {

    private ListView list;
    private JSONParser parser;
    
	private YoutubeAdapter adapter;
    private boolean mShowedError = false;
    YouTubePlayerActivity ownerActivity; 
	
	public GetRelatedList(YouTubePlayerActivity activity){
		this.ownerActivity = activity;		
	}
	
	@Override
	protected JSONObject doInBackground(String... pParams) {
		  // Left null when the task is cancelled or the fetch throws, and onPostExecute turns that
		  // into the error alert.
		  JSONObject lResult = null;
	        try {
	            if (isCancelled()) {
	                return lResult;
	            }

	            publishProgress(new ProgressUpdateInfo(YouTubePlayerActivity.mMsgInit));
	            
	            // Kept in a field because onPostExecute parses the response with this same parser.
	            parser = new JSONParser();
	            JSONObject jsonObj = parser.getJSONFromUrl(pParams[0]);
	            if (!isCancelled()) {
	                lResult = jsonObj;
	            }
	        } catch (Exception e) {
	            Log.e(getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
	        }
	        
	        return lResult;
	}

	@Override
	 protected void onPostExecute(JSONObject pResult) {
	        super.onPostExecute(pResult);
	        try {
	            if (isCancelled()) {
	                return;
	            }

	            if (pResult == null) {
	                // Thrown only to send a missing response into the catch and its alert.
	                throw new RuntimeException("Invalid NULL Url.");
	            }
	           
        		ArrayList<BaseVideo> videoList = parser.parseVideoListFromJSON(pResult);
	            list = (ListView)ownerActivity.findViewById(R.id.relate_list);
	            adapter = new YoutubeAdapter(ownerActivity,videoList);
	            list.setAdapter(adapter);
	            // Set only after the adapter is bound, so a failed load leaves the flag unset and
	            // the next playback in PlayYoutubeTask starts another load.
	            ownerActivity.setLoadedPlaylist(true);
	            
	            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                        // Reads the item from the list rather than from the clicked view, so the
                        // row position maps to the adapter's BaseVideo.
                        BaseVideo item = (BaseVideo) list.getItemAtPosition(position);
                               
                        // Stops the current video before the new one is resolved, closes the
                        // sliding menu to show the player, and raises the progress bar above the
                        // video view so loading is visible.
                        ownerActivity.getmVideoView().stopPlayback();
                        ownerActivity.getSlidingMenu().toggle();
                        ownerActivity.getmProgressBar().bringToFront();
                        ownerActivity.getmProgressBar().setVisibility(View.VISIBLE);
                        ownerActivity.runPlayYoutube(item);	
                        
                        ownerActivity.clickShowInterAds();
                        
                        view.setSelected(true);
                    }
                });

	        } catch (Exception e) {
	            Log.e(getClass().getSimpleName(), "Error get playlist!", e);
	            if (!mShowedError) {
	                showErrorAlert();
	            }
	        }
	    }
	
	private void showErrorAlert() {
        try {
            AlertDialog.Builder lBuilder = new AlertDialog.Builder(ownerActivity);
            lBuilder.setTitle("Error");
            lBuilder.setCancelable(false);
            lBuilder.setMessage("Error when get list video");
            lBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface pDialog, int pWhich) {
                    ownerActivity.finish();
                }
            });

            AlertDialog lDialog = lBuilder.create();

            lDialog.show();
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Problem showing error dialog.", e);
        }
    }
	
	@Override
    protected void onProgressUpdate(ProgressUpdateInfo... pValues) {
        super.onProgressUpdate(pValues);

        ownerActivity.updateProgress(pValues[0].mMsg);
    }
}
