/*
 * Asks the video info server about a video id and picks one stream URL out of its form-encoded
 * answer. calculateYouTubeUrl makes a single blocking HTTP GET and walks the stream map. parseForm
 * turns each form-encoded string, both the whole answer and each stream entry, into a
 * name-to-value map.
 */
package com.obravan.youtubeplayer;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the stream URL of a youtube video through the video info server.
 */
public class YouTubeUtility {

	/**
	 * The video info server, asked with ?video_id=ID. Its answer is form-encoded; its
	 * url_encoded_fmt_stream_map lists the streams, comma-separated, each form-encoded with itag
	 * and url.
	 */
	public static String VIDEO_INFO_URL = "http://localhost:8080/get_video_info";

	/**
	 * Returns the URL of the stream whose itag is pYouTubeFmtQuality; failing that, with pFallback
	 * the first stream listed, else null. Null too when the answer lists no stream.
	 */
	public static String calculateYouTubeUrl(String pYouTubeFmtQuality, boolean pFallback, String pYouTubeVideoId) throws IOException {
		// The id is URL-encoded so that characters such as & or spaces cannot break the query. The
		// request blocks, so on Android it has to run off the main thread.
		HttpGet httpGet = new HttpGet(VIDEO_INFO_URL + "?video_id=" + URLEncoder.encode(pYouTubeVideoId, "UTF-8"));
		String info = EntityUtils.toString(new DefaultHttpClient().execute(httpGet).getEntity());

		String streamMap = parseForm(info).get("url_encoded_fmt_stream_map");
		if (streamMap == null) {
			return null;
		}
		String firstUrl = null;
		// Worked example: for the map "itag=17&url=A,itag=18&url=B" and quality "18", A is kept as
		// firstUrl and B is returned. For quality "22", A is returned when pFallback is true, and
		// null when it is false.
		for (String entry : streamMap.split(",")) {
			Map<String, String> stream = parseForm(entry);
			String url = stream.get("url");
			// Entries without a url are skipped and never become the fallback.
			if (url == null) {
				continue;
			}
			if (pYouTubeFmtQuality.equals(stream.get("itag"))) {
				return url;
			}
			if (firstUrl == null) {
				firstUrl = url;
			}
		}
		return pFallback ? firstUrl : null;
	}

	private static Map<String, String> parseForm(String form) {
		Map<String, String> values = new HashMap<String, String>();
		for (NameValuePair pair : URLEncodedUtils.parse(form, StandardCharsets.UTF_8)) {
			// A repeated name keeps its last value.
			values.put(pair.getName(), pair.getValue());
		}
		return values;
	}
}
