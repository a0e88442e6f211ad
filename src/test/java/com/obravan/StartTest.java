/*
 * Checks the start-up path. The splash loads the config from the test server and opens
 * MainTabStyled with the parsed tabs, ad networks and API URLs. An unreachable server gives a
 * "Network corrupt" dialog. The remaining tests cover how JSONParser handles failed fetches,
 * unknown or incomplete tabs, and ad network choices.
 */
package com.obravan;

import static com.obravan.TestSupport.serverUrl;
import static com.obravan.TestSupport.unreachableUrl;
import static com.obravan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obravan.ads.Admob;
import com.obravan.ads.Millennial;
import com.obravan.context.AppContext;
import com.obravan.context.MainTabStyled;
import com.obravan.context.R;
import com.obravan.context.SplashActivity;
import com.obravan.models.BaseTabItem;
import com.obravan.models.ImageGalleryTabItem;
import com.obravan.models.VideoListTabItem;
import com.obravan.utils.JSONParser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashLoadsConfigAndOpensTabs() throws Exception {
		String server = serverUrl();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// The splash's task runs in the background, so the started intent is polled for.
		Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
		assertEquals(MainTabStyled.class.getName(), next.getComponent().getClassName());
		// The tabs arrive under "data" as a Serializable list of BaseTabItem subclasses.
		ArrayList<BaseTabItem> tabs = (ArrayList<BaseTabItem>) next.getSerializableExtra("data");
		assertEquals("Videos", tabs.get(0).getName());
		assertEquals(server + "/videos.json", ((VideoListTabItem) tabs.get(0)).getContentURL());
		assertEquals(server + "/images.json", ((ImageGalleryTabItem) tabs.get(1)).getContentURL());
		// Once loading ends, the progress bar hides and the splash finishes, with the networks and
		// the zing and flickr URLs already set in AppContext.
		assertEquals(View.GONE, splash.findViewById(R.id.progressBar_splash).getVisibility());
		assertTrue(splash.isFinishing());
		assertTrue(AppContext.ADS_BANNER_NETWORK instanceof Admob);
		assertTrue(AppContext.ADS_POPUP_NETWORK instanceof Millennial);
		assertEquals(server + "/zing", AppContext.ZING_API_URL);
		assertEquals(server + "/flickr", AppContext.FLICKR_API_URL);
	}

	@Test
	public void unreachableServerShowsNetworkCorruptAndOkCloses() throws Exception {
		// Set before the splash is built, since its onCreate starts the fetch at once.
		AppContext.INITIAL_DATA_URL = unreachableUrl() + "/config.json";
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		AlertDialog dialog = waitFor(ShadowAlertDialog::getLatestAlertDialog);
		assertEquals("Network corrupt", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(splash::isFinishing));
	}

	@Test
	public void failedFetchReturnsNothingThatAnEarlierCallLeft() throws Exception {
		String server = serverUrl();
		JSONParser parser = new JSONParser();
		// A successful fetch comes first, so the nulls that follow show that no earlier result is
		// handed back.
		assertTrue(parser.getJSONFromUrl(server + "/config.json").has("tabs"));

		// With both APIs unreachable, the plain-text and flickr fetches return null, as does a
		// JSON fetch from an unreachable host.
		AppContext.ZING_API_URL = unreachableUrl() + "/zing";
		AppContext.FLICKR_API_URL = unreachableUrl() + "/flickr";
		assertEquals(null, parser.getPlainTextFromUrl(server + "/zing/song1.html", false));
		assertEquals(null, parser.getFlickLink("8800"));
		assertEquals(null, parser.getJSONFromUrl(unreachableUrl() + "/config.json"));
	}

	/**
	 * The shared networks block: admob and millennial, each with a banner and an interstitial unit
	 * id.
	 */
	private static final String NETWORKS = "'networks':{'admob':{'banner_id':'ab','inter_id':'ai'},"
			+ "'millennial':{'banner_id':'mb','inter_id':'mi'}},";

	@Test
	public void configTabsSkipUnknownTypesAndStopAtAnIncompleteTab() throws Exception {
		// Worked example: tab 1 is kept, "news" is skipped as unknown, and IMAGE_GALLERY matches
		// regardless of case. Tab 4 lacks content_url, so parsing stops there and tab 5 is never
		// read, leaving 2 tabs.
		JSONObject config = new JSONObject("{'adsconfig':{'has_banner':'admob','has_popup':'admob'}," + NETWORKS
				+ "'tabs':[{'type':'video_list','name':'V','id':'1','content_url':'u1'},"
				+ "{'type':'news','name':'N','id':'2','content_url':'u2'},"
				+ "{'type':'IMAGE_GALLERY','name':'G','id':'3','content_url':'u3'},"
				+ "{'type':'video_list','name':'No url','id':'4'},"
				+ "{'type':'video_list','name':'After','id':'5','content_url':'u5'}]}");

		ArrayList<BaseTabItem> tabs = new JSONParser().parseInitialDataFromJSON(config);

		assertEquals(2, tabs.size());
		assertEquals("V", tabs.get(0).getName());
		assertTrue(tabs.get(1) instanceof ImageGalleryTabItem);
	}

	@Test
	public void configChoosesAdNetworksAndAdsCount() throws Exception {
		// Network names match regardless of case ("Millennial"), and ads_count "5" sets
		// SHOW_ADS_COUNT to 5.
		new JSONParser().parseInitialDataFromJSON(new JSONObject("{'adsconfig':{'has_banner':'Millennial','has_popup':'admob'},"
				+ NETWORKS + "'ads_count':'5','tabs':[]}"));
		assertTrue(AppContext.ADS_BANNER_NETWORK instanceof Millennial);
		assertTrue(AppContext.ADS_POPUP_NETWORK instanceof Admob);
		assertEquals(Integer.valueOf(5), AppContext.SHOW_ADS_COUNT);

		// A network named but absent from the list, and a count that is no number.
		new JSONParser().parseInitialDataFromJSON(new JSONObject("{'adsconfig':{'has_banner':'millennial','has_popup':'none'},"
				+ "'networks':{'admob':{'banner_id':'ab','inter_id':'ai'}},'ads_count':'many','tabs':[]}"));
		// millennial is named but absent from networks, so the banner network becomes null. With
		// "none" the popup network is still an Admob, and the unparsable count leaves 5 in place.
		assertEquals(null, AppContext.ADS_BANNER_NETWORK);
		assertTrue(AppContext.ADS_POPUP_NETWORK instanceof Admob);
		assertEquals(Integer.valueOf(5), AppContext.SHOW_ADS_COUNT);
	}
}
