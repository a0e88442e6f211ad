/*
 * Plays one video and offers related videos in a sliding menu. onCreate binds the video view,
 * progress bar and message, builds the menu, and hands the "video" extra to PlayYoutubeTask. That
 * task works through updateProgress and the getters here. GetRelatedList, started by
 * runGetYoutubeRelateList, fetches the related feed; loadedPlaylist, false until set, marks that
 * the list is in. Interstitials count on the shared AppContext view counter, so views in every
 * player add up.
 */
package com.obravan.youtubeplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.obravan.asynctask.GetRelatedList;
import com.obravan.asynctask.PlayYoutubeTask;
import com.obravan.context.AppContext;
import com.obravan.context.R;
import com.obravan.models.BaseVideo;
import com.slidingmenu.lib.SlidingMenu;

import java.util.HashMap;

/**
 * Plays the "video" extra. Once it starts, the sliding menu's related list is filled from the
 * "relateURL" of the "data" extra, and a video chosen there plays in its place.
 */
public class YouTubePlayerActivity extends Activity {

	/**
	 * Texts for each stage of loading and for the error dialog. They are public static so the
	 * background tasks can read them.
	 */
	public static String mMsgInit = "Initializing";
	public static String mMsgDetect = "Checking the network";
	public static String mMsgToken = "Finding the video";
	public static String mMsgLowBand = "Loading the video (low quality)";
	public static String mMsgHiBand = "Loading the video (high quality)";
	public static String mMsgErrorTitle = "Error";
	public static String mMsgError = "This video can't be played. Please check your network and try again.";

	private VideoView mVideoView;
	private ProgressBar mProgressBar;
	private TextView mProgressMessage;
	private SlidingMenu slidingMenu;
	private boolean loadedPlaylist = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_player_act);
		mVideoView = (VideoView) findViewById(R.id.video_view);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mProgressMessage = (TextView) findViewById(R.id.progress_message);

		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(R.layout.relate_list_menu);

		// Playback starts as soon as the activity is created. runPlayYoutube is also what replays
		// a video chosen later from the related list.
		runPlayYoutube((BaseVideo) getIntent().getSerializableExtra("video"));
	}

	public void updateProgress(String pProgressMsg) {
		mProgressMessage.setText(pProgressMsg);
	}

	public void runPlayYoutube(BaseVideo video) {
		new PlayYoutubeTask(this).execute(video);
	}

	public void runGetYoutubeRelateList() {
		// Requires the "data" extra, a map whose "relateURL" entry is the feed the related list is
		// read from.
		HashMap<String, String> data = (HashMap<String, String>) getIntent().getSerializableExtra("data");
		new GetRelatedList(this).execute(data.get("relateURL"));
	}

	/**
	 * Counts a view; every SHOW_ADS_COUNT-th one shows the popup network's interstitial.
	 */
	public void clickShowInterAds() {
		AppContext.VIEWED_COUNT++;
		// Worked example: with SHOW_ADS_COUNT 2 and the counter at 0, the first call makes it 1
		// and shows nothing, and the second makes it 2 and loads the interstitial. With no popup
		// network, views are only counted.
		if (AppContext.VIEWED_COUNT % AppContext.SHOW_ADS_COUNT == 0 && AppContext.ADS_POPUP_NETWORK != null) {
			AppContext.ADS_POPUP_NETWORK.loadInterAds(this);
		}
	}

	/**
	 * A video that ends counts as a view, like one chosen from the related list.
	 */
	public void endShowInterAds() {
		clickShowInterAds();
	}

	public VideoView getmVideoView() {
		return mVideoView;
	}

	public ProgressBar getmProgressBar() {
		return mProgressBar;
	}

	public TextView getmProgressMessage() {
		return mProgressMessage;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public boolean getLoadedPlaylist() {
		return loadedPlaylist;
	}

	public void setLoadedPlaylist(boolean loadedPlaylist) {
		this.loadedPlaylist = loadedPlaylist;
	}
}
