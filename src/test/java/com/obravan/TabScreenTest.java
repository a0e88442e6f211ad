/*
 * Checks the tab screen that the splash opens on the sample config: the tab titles and Admob
 * banner, and a Millennial banner when that network is set. It checks the video tab's rows and the
 * player intent a tap sends, and the gallery grid and the image pager it opens. It also checks how
 * JSONParser turns a video feed into typed entries. openTabs goes through the real splash so the
 * tab screen gets the intent the app itself builds, and filled polls until a list holds the
 * expected number of rows.
 */
package com.obravan;

import static com.obravan.TestSupport.serverUrl;
import static com.obravan.TestSupport.texts;
import static com.obravan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdView;
import com.millennialmedia.android.MMAdView;
import com.obravan.ads.Millennial;
import com.obravan.context.AppContext;
import com.obravan.context.ImagePagerActivity;
import com.obravan.context.MainTabStyled;
import com.obravan.context.R;
import com.obravan.context.SplashActivity;
import com.obravan.models.BaseVideo;
import com.obravan.models.DirectVideo;
import com.obravan.models.FlickrVideo;
import com.obravan.models.YoutubeVideo;
import com.obravan.models.ZingVideo;
import com.obravan.utils.JSONParser;
import com.obravan.youtubeplayer.YouTubePlayerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

	/** The tab screen as the splash screen opens it on the sample config. */
	private MainTabStyled openTabs() throws Exception {
		// Its value is unused; the call is made only for its effect before the splash fetches the
		// config.
		serverUrl();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent tabs = waitFor(() -> shadowOf(splash).getNextStartedActivity());
		return Robolectric.buildActivity(MainTabStyled.class, tabs).setup().get();
	}

	private static <T extends AbsListView> T filled(MainTabStyled main, int id, int rows) {
		return waitFor(() -> {
			T list = (T) main.findViewById(id);
			// Returning null keeps waitFor polling until the view exists and holds the expected
			// number of rows.
			return list != null && list.getChildCount() == rows ? list : null;
		});
	}

	@Test
	public void tabsShowConfigTitlesAndAdmobBanner() throws Exception {
		MainTabStyled main = openTabs();

		// Titles come from the config's tab names, in order.
		assertEquals(Arrays.asList("Videos", "Galer\u00eda"), texts(main.findViewById(R.id.indicator)));
		View banner = ((LinearLayout) main.findViewById(R.id.main_adslayout)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Opening the tab screen also requests one interstitial, which shows as one InterstitialAd
		// log.
		waitFor(() -> ShadowLog.getLogsForTag("InterstitialAd").size() == 1);
	}

	@Test
	public void millennialBannerShowsInAdsLayout() {
		AppContext.ADS_BANNER_NETWORK = new Millennial("mb", "mi");
		// An empty tab list is enough to build the screen; the banner network is set directly
		// rather than through the config.
		Intent intent = new Intent().putExtra("data", new ArrayList<>());
		MainTabStyled main = Robolectric.buildActivity(MainTabStyled.class, intent).setup().get();

		assertTrue(((LinearLayout) main.findViewById(R.id.main_adslayout)).getChildAt(0) instanceof MMAdView);
	}

	@Test
	public void videoTabListsFeedAndTapOpensPlayer() throws Exception {
		MainTabStyled main = openTabs();
		ListView list = filled(main, R.id.fragment_list, 4);

		// texts gives each row's name and then its description, so four rows give eight strings.
		assertEquals(Arrays.asList("Morning river", "A youtube video", "Song one", "A zing video",
				"Short clip", "A direct link", "Flickr walk", "A flickr video"), texts(list));
		// Row 1 is the zing video. The intent carries it as "video", and the tab's feed URL as
		// relateURL for the related list.
		shadowOf(list).performItemClick(1);
		Intent player = shadowOf(main).getNextStartedActivity();
		assertEquals(YouTubePlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("Song one", ((ZingVideo) player.getSerializableExtra("video")).getName());
		assertEquals(serverUrl() + "/videos.json", ((HashMap<String, String>) player.getSerializableExtra("data")).get("relateURL"));
	}

	@Test
	public void galleryTabShowsImagesAndTapOpensPagerThere() throws Exception {
		MainTabStyled main = openTabs();
		GridView grid = filled(main, R.id.gridview, 3);

		shadowOf(grid).performItemClick(1);
		Intent pagerIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImagePagerActivity.class.getName(), pagerIntent.getComponent().getClassName());
		// The tapped index travels as IMAGE_POSITION, and the pager opens on that image.
		assertEquals(1, pagerIntent.getIntExtra(AppContext.IMAGE_POSITION, -1));
		assertEquals(3, ((ArrayList<String>) pagerIntent.getSerializableExtra(AppContext.IMAGE_LIST_URL)).size());

		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, pagerIntent).setup().get();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void videoFeedDispatchesTypesAndStopsAtAnIncompleteEntry() throws Exception {
		// Worked example: an entry with no type becomes a YoutubeVideo, type names match
		// regardless of case, and zing and direct entries read "link". The direct entry without a
		// link stops the parse, so the youtube entry after it is dropped and 4 remain.
		ArrayList<BaseVideo> videos = new JSONParser().parseVideoListFromJSON(new JSONObject("{'videos':["
				+ "{'id':'y','name':'n','thumbnail':'t','description':'d'},"
				+ "{'type':'ZingVideo','name':'n','thumbnail':'t','description':'d','link':'zl'},"
				+ "{'type':'directvideo','name':'n','thumbnail':'t','description':'d','link':'dl'},"
				+ "{'type':'flickrvideo','id':'f','name':'n','thumbnail':'t','description':'d'},"
				+ "{'type':'directvideo','name':'no link','thumbnail':'t','description':'d'},"
				+ "{'type':'youtube','id':'after','name':'n','thumbnail':'t','description':'d'}]}"));

		assertEquals(4, videos.size());
		assertTrue(videos.get(0) instanceof YoutubeVideo);
		assertEquals("zl", ((ZingVideo) videos.get(1)).getXmlUrl());
		assertEquals("dl", ((DirectVideo) videos.get(2)).getDirectLink());
		assertEquals("f", ((FlickrVideo) videos.get(3)).getId());
	}
}
