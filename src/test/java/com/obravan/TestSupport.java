/*
 * Gives Robolectric tests one shared local server over stubs/data, plus helpers that poll the main
 * looper. serverUrl points AppContext.INITIAL_DATA_URL and YouTubeUtility.VIDEO_INFO_URL at the
 * server, so it has to run before the app reads those fields. playing builds on waitFor.
 */
package com.obravan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obravan.context.AppContext;
import com.obravan.youtubeplayer.YouTubePlayerActivity;
import com.obravan.youtubeplayer.YouTubeUtility;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import appserver.AppServer;

/** The server stand-in on stubs/data, and waiting for the app's background tasks. */
public class TestSupport {
	private static AppServer server;

	/** Starts the server once and points the app's settings at it. */
	public static String serverUrl() throws IOException {
		if (server == null) {
			server = new AppServer(new File("stubs/data"), 0);
		}
		AppContext.INITIAL_DATA_URL = server.getUrl() + "/config.json";
		YouTubeUtility.VIDEO_INFO_URL = server.getUrl() + "/get_video_info";
		return server.getUrl();
	}

	/** A URL on a local port that nothing listens on. */
	public static String unreachableUrl() throws IOException {
		// Port 0 picks a free port, and the socket closes before this returns, so nothing listens
		// there.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://localhost:" + socket.getLocalPort();
		}
	}

	/** Runs the main looper until the value is there (not null, not false), for 10 s at most. */
	public static <T> T waitFor(Supplier<T> value) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Idling runs the tasks already posted to the main looper, such as
			// InterstitialAd.loadAd's callback, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.get();
			// A Boolean counts as done only when it is true, so conditions like () ->
			// view.isShown() work.
			if (result != null && !Boolean.FALSE.equals(result)) {
				return result;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// fail throws, so this return is never reached.
		fail("timed out");
		return null;
	}

	/** The URI that the player's VideoView was given, once it has one. */
	public static String playing(YouTubePlayerActivity player) {
		return waitFor(() -> shadowOf(player.getmVideoView()).getVideoURIString());
	}

	/** The texts of the TextViews under a view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// AdView and MMAdView are TextViews, so their "Ad" text is collected here; the list comes
		// out depth-first, in child order.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}
}
