/*
 * Walks the app screen by screen as a user would and prints what each screen shows, instead of
 * asserting. It starts an AppServer on the folder and port named by the data and port system
 * properties, and points the config and video info URLs at it. It opens the splash and then the
 * tab screen it starts. It taps every video row and one image per gallery tab, then alternates
 * video endings and related-list choices on the last player to show how views add up to
 * interstitials. Logged ad messages are printed at the end, and the server is stopped.
 */
package com.obravan;

import static com.obravan.TestSupport.texts;
import static com.obravan.TestSupport.playing;
import static com.obravan.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obravan.context.AppContext;
import com.obravan.context.ImagePagerActivity;
import com.obravan.context.MainTabStyled;
import com.obravan.context.R;
import com.obravan.context.SplashActivity;
import com.obravan.models.BaseVideo;
import com.obravan.youtubeplayer.YouTubePlayerActivity;
import com.obravan.youtubeplayer.YouTubeUtility;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import appserver.AppServer;

/**
 * The run example (see README): the app under Robolectric, its host here, on the server stand-in,
 * used as a person would, printing what each screen shows. -Ddata and -Dport choose the server's
 * folder and port.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

	private static void print(String line) {
		System.out.println(line);
	}

	private static <T extends Activity> T open(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	@Test
	public void run() throws Exception {
		// The defaults are the stubs/data folder and port 8080.
		AppServer server = new AppServer(new File(System.getProperty("data", "stubs/data")), Integer.parseInt(System.getProperty("port", "8080")));
		// Both URLs are set before the splash is built, since its onCreate starts the config fetch
		// at once.
		AppContext.INITIAL_DATA_URL = server.getUrl() + "/config.json";
		YouTubeUtility.VIDEO_INFO_URL = server.getUrl() + "/get_video_info";
		print("Server stand-in at " + server.getUrl());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The intent the splash starts carries the tabs, and the tab screen is built from it.
		MainTabStyled main = open(MainTabStyled.class, waitFor(() -> shadowOf(splash).getNextStartedActivity()));
		print("Tab screen: tabs " + texts(main.findViewById(R.id.indicator)));
		View banner = ((LinearLayout) main.findViewById(R.id.main_adslayout)).getChildAt(0);
		// Prints "none" when the ads layout has no child.
		print("  banner: " + (banner == null ? "none" : banner.getClass().getName() + " " + texts(banner)));

		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		YouTubePlayerActivity player = null;
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int page = i;
			pager.setCurrentItem(page);
			print("Tab " + pager.getAdapter().getPageTitle(page) + ":");
			View content = waitFor(() -> {
				// FragmentPagerAdapter tags its fragments "android:switcher:<pager
				// id>:<position>". The poll waits until that page's fragment has a view attached
				// to a window.
				Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
				return fragment != null && fragment.getView() != null && fragment.getView().getWindowToken() != null ? fragment.getView() : null;
			});
			ListView list = content.findViewById(R.id.fragment_list);
			// A list marks a video tab; otherwise the page is read as a gallery with a grid.
			if (list != null) {
				waitFor(() -> list.getChildCount() > 0);
				for (int row = 0; row < list.getAdapter().getCount(); row++) {
					BaseVideo video = (BaseVideo) list.getItemAtPosition(row);
					print("  row: " + video.getName() + " - " + video.getDescription());
					shadowOf(list).performItemClick(row);
					// Every tap opens a new player, and only the last one stays in player for the
					// ad walk below.
					player = open(YouTubePlayerActivity.class, shadowOf(main).getNextStartedActivity());
					print("    tap: player plays " + playing(player));
				}
			} else {
				GridView grid = content.findViewById(R.id.gridview);
				waitFor(() -> grid.getChildCount() > 0);
				print("  images: " + grid.getAdapter().getCount());
				shadowOf(grid).performItemClick(1);
				ImagePagerActivity images = open(ImagePagerActivity.class, shadowOf(main).getNextStartedActivity());
				print("    tap on the second: image pager opens on image " + (((ViewPager) images.findViewById(R.id.pager)).getCurrentItem() + 1));
			}
		}

		if (player != null) {
			final YouTubePlayerActivity last = player;
			// Waits until the related list has loaded before any row is chosen from it.
			ListView related = waitFor(() -> last.getLoadedPlaylist() ? (ListView) last.findViewById(R.id.relate_list) : null);
			print("Player: an interstitial every " + AppContext.SHOW_ADS_COUNT + " views");
			for (int view = 1; view <= AppContext.SHOW_ADS_COUNT; view++) {
				// Odd views end the video, which shows the related list; even views choose a row
				// from it. Worked example: with 4 rows, view 2 taps index 2 % 4 = 2, which is
				// printed as row 3.
				if (view % 2 == 1) {
					shadowOf(last.getmVideoView()).getOnCompletionListener().onCompletion(null);
					print("  video ended: related list shown: " + last.getSlidingMenu().isShown() + ", rows " + waitFor(() -> related.getChildCount() > 0 ? related.getChildCount() : null));
				} else {
					String before = playing(last);
					shadowOf(related).performItemClick(view % related.getChildCount());
					print("  chose row " + (view % related.getChildCount() + 1) + ": menu shown: " + last.getSlidingMenu().isShown()
							+ ", plays " + waitFor(() -> {
								String uri = shadowOf(last.getmVideoView()).getVideoURIString();
								// Null keeps polling until the URI differs from what played before
								// the tap.
								return before.equals(uri) ? null : uri;
							}));
				}
				waitFor(() -> true);
				print("    views counted " + AppContext.VIEWED_COUNT + ", interstitials shown " + ShadowLog.getLogsForTag("MMInterstitial").size());
			}
		}
		waitFor(() -> true);
		for (String tag : new String[] {"InterstitialAd", "MMInterstitial"}) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
				print("Ad: " + tag + ": " + item.msg);
			}
		}
		server.stop();
	}
}
