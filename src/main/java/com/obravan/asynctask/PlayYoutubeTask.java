/*
 * Resolves a playable URI for one BaseVideo and starts it in YouTubePlayerActivity's VideoView. In
 * the background it picks low or high quality from the network state, then gets the link by the
 * video's subtype. ZingVideo and FlickrVideo links come from JSONParser, DirectVideo supplies its
 * own, and any other video becomes a YouTube stream URL. On the main thread it sets the URI, the
 * listeners and a MediaController, starts playback, and asks the activity for the related list if
 * none is loaded yet. Failures end in an alert that finishes the activity.
 */
package com.obravan.asynctask;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.obravan.models.BaseVideo;
import com.obravan.models.DirectVideo;
import com.obravan.models.FlickrVideo;
import com.obravan.models.ZingVideo;
import com.obravan.utils.JSONParser;
import com.obravan.youtubeplayer.YouTubePlayerActivity;
import com.obravan.youtubeplayer.YouTubeUtility;

public class PlayYoutubeTask extends AsyncTask<BaseVideo, ProgressUpdateInfo, Uri> {
	
	private boolean mShowedError = false;
	YouTubePlayerActivity ownerActivity;
	JSONParser jsonParser; 
	
	public PlayYoutubeTask(YouTubePlayerActivity activity){
		this.ownerActivity = activity;
		jsonParser = new JSONParser();
	}
	
	@Override
    protected Uri doInBackground(BaseVideo... pParams) {
		String lUriStr = null,lTokenUrlStr = null;
        // The YouTube format code is kept as a string because it is passed on to YouTubeUtility,
        // and only the network check below raises it to "18".
        String lYouTubeFmtQuality = "17"; // Low quality
        
        try {
            if (isCancelled()) {
                return null;
            }

            publishProgress(new ProgressUpdateInfo(YouTubePlayerActivity.mMsgDetect));
            
            WifiManager lWifiManager = (WifiManager) ownerActivity.getSystemService(ownerActivity.WIFI_SERVICE);

            TelephonyManager lTelephonyManager = (TelephonyManager) ownerActivity.getSystemService(YouTubePlayerActivity.TELEPHONY_SERVICE);

            // High quality needs either of two things. One is Wi-Fi that is enabled and has a
            // nonzero IP address, meaning an address is assigned. The other is one of the listed
            // 3G mobile types with data connected. Any other network type keeps "17".
            if ((lWifiManager.isWifiEnabled() && lWifiManager.getConnectionInfo() != null && lWifiManager.getConnectionInfo().getIpAddress() != 0)
                    || ((lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS
                            || lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA
                    		|| lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA
                    		|| lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA
                    		|| lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0
                    		|| lTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A)
                            && lTelephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED)) {
                lYouTubeFmtQuality = "18"; // High quality
            }
            
            Boolean ishd;
            // Example: Wi-Fi with an assigned address sets "18", so ishd is true and goes to the
            // ZingVideo lookup; otherwise "17" gives false.
            if(Integer.parseInt(lYouTubeFmtQuality) >= 18){
            	ishd = true;
            }
            else{
            	ishd = false;
            }
            
            BaseVideo video = pParams[0];
            
            publishProgress(new ProgressUpdateInfo(YouTubePlayerActivity.mMsgToken));
            if (isCancelled()) {
                return null;
            }

            // The instanceof checks run in order, so a subtype that matches none of them falls
            // through to the YouTube URL built from its id.
            if(video instanceof ZingVideo){
            	lTokenUrlStr = ((ZingVideo) video).getXmlUrl();
	            lUriStr = jsonParser.getPlainTextFromUrl(lTokenUrlStr, ishd);
            }
            else if(video instanceof FlickrVideo){
            	String flickrId = ((FlickrVideo) video).getId();
            	lUriStr = jsonParser.getFlickLink(flickrId);
            	Log.e("lUriStr",lUriStr);
            }
            else if(video instanceof DirectVideo){
            	lUriStr = ((DirectVideo) video).getDirectLink();            	
            }
            else{
            	// Passes the chosen format code, so the requested stream follows the network
            	// check.
            	lUriStr = YouTubeUtility.calculateYouTubeUrl(lYouTubeFmtQuality, true, video.getId());
            }
            
            if (isCancelled()) {
                return null;
            }
            // Compares the format string rather than ishd. Both come from the same check, so
            // either one picks the same message.
            if (lYouTubeFmtQuality.equals("17")) {
                publishProgress(new ProgressUpdateInfo(YouTubePlayerActivity.mMsgLowBand));
            } else {
                publishProgress(new ProgressUpdateInfo(YouTubePlayerActivity.mMsgHiBand));
            }

        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error occurred while retrieving information from YouTube.", e);
        }
        
        // If nothing was resolved, null goes to onPostExecute, which reports it as an error. The
        // zing and flickr answers end with the newline that the parser adds after each line.
        return lUriStr != null ? Uri.parse(lUriStr.trim()) : null;
	}

	@Override
	protected void onPostExecute(Uri pResult) {
        super.onPostExecute(pResult);
        try {
            if (isCancelled()) {
                return;
            }

            // A null URI from doInBackground goes into the catch so that it shows the error alert.
            if (pResult == null) {
                throw new RuntimeException("Invalid NULL Url.");
            }
            
           final VideoView mVideoView = ownerActivity.getmVideoView();
            
           mVideoView.setVideoURI(pResult);
            
            // Cancellation is checked between setup steps, so a task cancelled during setup stops
            // before playback starts.
            if (isCancelled()) {
                return;
            }
            ownerActivity.getmVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer pMp) {
                    if (isCancelled()) {
                        return;
                    }
                    // On completion the activity's end interstitial is triggered and the sliding
                    // menu toggled, pairing with the toggle made when a related item is clicked.
                    ownerActivity.endShowInterAds();                    
                    ownerActivity.getSlidingMenu().toggle();
                }
            });
            
            if (isCancelled()) {
                return;
            }
            MediaController lMediaController = new MediaController(ownerActivity);
            mVideoView.setMediaController(lMediaController);

            boolean lShowController;
            // The controller stays hidden at start unless the activity's intent carries
            // show_controller_on_startup as true. A timeout of 0 keeps it visible until it is
            // hidden.
            Bundle lBundle = ownerActivity.getIntent().getExtras();

            if (lBundle == null) {
                lShowController = false;
            } else {
                lShowController = lBundle.getBoolean("show_controller_on_startup", false);
            }

            if (lShowController) {
                lMediaController.show(0);
            }
            
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer pMp) {
                    // The progress bar and message stay up until the player is prepared, which
                    // covers the time spent buffering.
                    if (isCancelled()) {
                        return;
                    }

					ownerActivity.getmProgressBar().setVisibility(View.GONE);
					ownerActivity.getmProgressMessage().setVisibility(View.GONE);

                }
            });

            if (isCancelled()) {
                return;
            }
            mVideoView.requestFocus();
            mVideoView.start();              
            // Loads the related list only once per activity, since GetRelatedList sets this flag
            // after binding its adapter.
            if(!ownerActivity.getLoadedPlaylist())
            {            
            	ownerActivity.runGetYoutubeRelateList();        
            }
            	
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), "Error playing video!", e);
            if (!mShowedError) {
                showErrorAlert();
            }
        }
	}
	
	private void showErrorAlert() {
        try {
            AlertDialog.Builder lBuilder = new AlertDialog.Builder(ownerActivity);
            lBuilder.setTitle(YouTubePlayerActivity.mMsgErrorTitle);
            lBuilder.setCancelable(false);
            lBuilder.setMessage(YouTubePlayerActivity.mMsgError);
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
