/*
 * Drives YouTubePlayerActivity under Robolectric against the test server from TestSupport. It
 * checks that each video kind resolves to its server URL, that a fast mobile network picks the
 * higher format, that unresolvable videos show the error dialog, that an ended video opens the
 * related list, and that views count toward interstitials. play builds the intent the tab screen
 * sends: the "video" extra plus a "data" map whose relateURL is the server's video feed. setUp
 * points the zing and flickr APIs at the server and initialises the ImageLoader before any player
 * is built.
 */
package com.obravan;

import static com.obravan.TestSupport.serverUrl;
import static com.obravan.TestSupport.unreachableUrl;
import static com.obravan.TestSupport.playing;
import static com.obravan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obravan.ads.Millennial;
import com.obravan.context.AppContext;
import com.obravan.context.R;
import com.obravan.models.BaseVideo;
import com.obravan.models.DirectVideo;
import com.obravan.models.FlickrVideo;
import com.obravan.models.YoutubeVideo;
import com.obravan.models.ZingVideo;
import com.obravan.youtubeplayer.YouTubePlayerActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private String server;

	@Before
	public void setUp() throws Exception {
		server = serverUrl();
		// What the sample config and MainTabStyled set before a player opens.
		AppContext.ZING_API_URL = server + "/zing";
		AppContext.FLICKR_API_URL = server + "/flickr";
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
	}

	private YouTubePlayerActivity play(BaseVideo video) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("relateURL", server + "/videos.json");
		Intent intent = new Intent().putExtra("video", video).putExtra("data", data);
		return Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
	}

	private static YoutubeVideo youtube(String id) {
		YoutubeVideo video = new YoutubeVideo();
		video.setId(id);
		return video;
	}

	private ZingVideo zing() {
		ZingVideo video = new ZingVideo();
		video.setXmlUrl(server + "/zing/song1.html");
		return video;
	}

	@Test
	public void eachKindPlaysTheUriItsSourceGives() {
		YouTubePlayerActivity player = play(youtube("yt001"));
		// With no fast network set, the youtube video plays format 17. The progress message stays
		// shown until the video view reports it is prepared, and then the message and the bar both
		// hide.
		assertEquals(server + "/youtube/yt001_17.mp4", playing(player));
		assertEquals(View.VISIBLE, player.getmProgressMessage().getVisibility());
		assertTrue(player.getmProgressMessage().getText().length() > 0);
		shadowOf(player.getmVideoView()).getOnPreparedListener().onPrepared(null);
		assertEquals(View.GONE, player.getmProgressMessage().getVisibility());
		assertEquals(View.GONE, player.getmProgressBar().getVisibility());

		// Each other kind resolves through its own source: zing through its page on the zing API,
		// flickr by id, and a direct link as given.
		assertEquals(server + "/zing/song1.mp4", playing(play(zing())));
		FlickrVideo flickr = new FlickrVideo();
		flickr.setId("8800");
		assertEquals(server + "/flickr/8800.mp4", playing(play(flickr)));
		DirectVideo direct = new DirectVideo();
		direct.setDirectLink(server + "/direct/clip.mp4");
		assertEquals(server + "/direct/clip.mp4", playing(play(direct)));
	}

	@Test
	public void fastNetworkTakesFormat18OrFallsBackAndHdZing() {
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// A connected UMTS network counts as fast, so the player asks for format 18.
		shadowOf(telephony).setNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);

		assertEquals(server + "/youtube/yt001_18.mp4", playing(play(youtube("yt001"))));
		// yt002 plays 17 here, the fallback when format 18 is not found, and zing switches to its
		// hd file.
		assertEquals(server + "/youtube/yt002_17.mp4", playing(play(youtube("yt002"))));
		assertEquals(server + "/zing/song1_hd.mp4", playing(play(zing())));
	}

	@Test
	public void unresolvableVideoShowsErrorAndOkCloses() throws Exception {
		YouTubePlayerActivity player = play(youtube("nosuchvideo"));

		// The dialog comes from a background task, so it is polled for. Pressing OK finishes the
		// player.
		AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals(YouTubePlayerActivity.mMsgErrorTitle, shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(player::isFinishing));

		// The zing API can't be reached.
		AppContext.ZING_API_URL = unreachableUrl() + "/zing";
		play(zing());
		// The first dialog is still the latest until the zing player shows its own, so the poll
		// skips it.
		AlertDialog zingDialog = waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog ? ShadowAlertDialog.getLatestAlertDialog() : null);
		assertEquals(YouTubePlayerActivity.mMsgErrorTitle, shadowOf(zingDialog).getTitle());
	}

	@Test
	public void endedVideoOpensRelatedListAndTapPlaysChosenVideo() {
		YouTubePlayerActivity player = play(youtube("yt001"));
		// The related list is requested once playback starts, so the test waits for playing first.
		playing(player);
		ListView related = waitFor(() -> {
			ListView list = (ListView) player.findViewById(R.id.relate_list);
			return list.getAdapter() != null ? list : null;
		});

		// Completion shows the sliding menu. The test then waits for all four feed rows before
		// tapping the third, a direct video.
		shadowOf(player.getmVideoView()).getOnCompletionListener().onCompletion(null);
		assertEquals(View.VISIBLE, player.getSlidingMenu().getVisibility());
		waitFor(() -> related.getChildCount() == 4);
		shadowOf(related).performItemClick(2);

		// Choosing a row hides the menu and shows the progress bar while the new URI is resolved.
		assertEquals(View.GONE, player.getSlidingMenu().getVisibility());
		assertEquals(View.VISIBLE, player.getmProgressBar().getVisibility());
		// The poll returns only once the URI has changed from the first video's.
		assertEquals(server + "/direct/clip.mp4", waitFor(() -> {
			String uri = shadowOf(player.getmVideoView()).getVideoURIString();
			return uri.endsWith("clip.mp4") ? uri : null;
		}));
	}

	@Test
	public void everyShowAdsCountthViewShowsPopupInterstitial() {
		// The counter and the threshold are static, so they are reset here to keep earlier tests
		// from shifting the count.
		AppContext.SHOW_ADS_COUNT = 2;
		AppContext.VIEWED_COUNT = 0;
		AppContext.ADS_POPUP_NETWORK = new Millennial("mb", "mi");
		YouTubePlayerActivity player = play(youtube("yt001"));
		playing(player);

		// With a count of 2, the completion is view 1 and shows nothing. The explicit click is
		// view 2 and logs one Millennial interstitial for unit mi.
		shadowOf(player.getmVideoView()).getOnCompletionListener().onCompletion(null);
		waitFor(() -> true);
		assertTrue(ShadowLog.getLogsForTag("MMInterstitial").isEmpty());
		player.clickShowInterAds();
		waitFor(() -> ShadowLog.getLogsForTag("MMInterstitial").size() == 1);
		assertEquals("interstitial shown for mi", ShadowLog.getLogsForTag("MMInterstitial").get(0).msg);
	}
}
