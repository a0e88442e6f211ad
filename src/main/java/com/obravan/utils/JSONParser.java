/*
 * Fetches text over HTTP GET and turns JSON responses into app models and global settings in
 * AppContext. The three fetch methods share the is and json fields and reset them at the start, so
 * calls on one instance from two threads would overwrite each other's state. Failures while
 * fetching, reading or parsing are logged and come back as null instead of being thrown.
 * getPlainTextFromUrl and getFlickLink build their request URLs from AppContext.ZING_API_URL and
 * FLICKR_API_URL, which parseInitialDataFromJSON sets, so the initial config has to be parsed
 * before they are called. The parse methods return whatever they built before the first
 * JSONException, possibly an empty list.
 */
package com.obravan.utils;

import android.util.Log;

import com.obravan.ads.Admob;
import com.obravan.ads.BaseNetwork;
import com.obravan.ads.Millennial;
import com.obravan.context.AppContext;
import com.obravan.models.BaseTabItem;
import com.obravan.models.BaseVideo;
import com.obravan.models.DirectVideo;
import com.obravan.models.FlickrVideo;
import com.obravan.models.Image;
import com.obravan.models.ImageGalleryTabItem;
import com.obravan.models.VideoListTabItem;
import com.obravan.models.YoutubeVideo;
import com.obravan.models.ZingVideo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

	/**
	 * Response body stream, handed from the request step to the read step of each fetch method.
	 */
	private InputStream is = null;
	/**
	 * Result of the last getJSONFromUrl call.
	 */
	private JSONObject jObj = null;
	/**
	 * Text of the last response; set to "" by getJSONFromUrl and to null by the other two fetch
	 * methods before they start.
	 */
	private String json = "";

	// function get json from url by making HTTP GET request
	public JSONObject getJSONFromUrl(String url) {
		// A failed call returns null, not what an earlier call left in the fields.
		is = null;
		json = "";
		jObj = null;
		// Making HTTP request
		try {
			// Sends a GET to url exactly as given; a new client is made on every call. The call
			// blocks on the network, so callers must run it off the main thread.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the request failed, is is still null, the reader constructor throws
		// NullPointerException, the catch-all below logs it, and json stays "", which the parse
		// step then rejects.
		try {
			// The server sends UTF-8; 8 is the reader's buffer size in chars.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line endings and each line gets "\n" back, so a body of {"a":1}
			// becomes {"a":1} followed by a newline; the JSON parser ignores the trailing
			// whitespace.
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}

		// try parse the string to a JSON object
		try {
			// On a parse error, as after a failed request or read, null is returned.
			jObj = new JSONObject(json);
		} catch (JSONException e) {
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		// return JSON object
		return jObj;

	}
	
	// get plain text from url
	public String getPlainTextFromUrl(String url, Boolean isHd) {
		// A failed request or read returns null, not what an earlier call left in json.
		is = null;
		json = null;
		// Making HTTP request
		try {
			
			// Builds the query link=<url> and, only when isHd is true, ishd=1. isHd must not be
			// null: unboxing a null Boolean throws NullPointerException, which none of the catches
			// below handle.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);  
	        nameValuePair.add(new BasicNameValuePair("link", url));   
	        if (isHd) nameValuePair.add(new BasicNameValuePair("ishd", "1"));   
	  
	         // Encoding query parameters  
	        String paramString = URLEncodedUtils.format(nameValuePair, "utf-8"); 
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			// Reads AppContext.ZING_API_URL at call time, so it must already hold the value parsed
			// from the initial config.
			HttpGet httpGet = new HttpGet(AppContext.ZING_API_URL + "?" + paramString);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Same null-stream path as in getJSONFromUrl, except here json stays null. The text is
		// returned unparsed, with a newline after each line.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		// return response text
		return json;

	}

	// function to get flickr link
	public String getFlickLink(String id) {
		// A failed request or read returns null, not what an earlier call left in json.
		is = null;
		json = null;
		// Making HTTP request
		try {
			// Sends the single parameter photo_id, so id "123" gives the query "photo_id=123",
			// appended to AppContext.FLICKR_API_URL.
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(2);  
	         nameValuePair.add(new BasicNameValuePair("photo_id", id));   
	       
	         // Encoding query parameters  
	         String paramString = URLEncodedUtils.format(nameValuePair, "utf-8"); 
			
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(AppContext.FLICKR_API_URL + "?" + paramString);

			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns the raw response text, or null if the request or the read failed.
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "utf-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		// return response text
		return json;

	}

	// function get raw json
	public ArrayList<BaseTabItem> parseInitialDataFromJSON(JSONObject pResult) {

		// Reads the ad settings, the API URLs and the ad count into AppContext statics, then
		// builds one tab per recognized tab entry. pResult must not be null, since the
		// NullPointerException from the first lookup is not caught.
		ArrayList<BaseTabItem> result_tabs = new ArrayList<BaseTabItem>();

		try {
			// The ads config with both has_ keys, the ads networks object and its admob entry are
			// all required. getJSONObject and getString throw JSONException when a key is missing,
			// which skips every step below, including the API URLs, ad count and tabs, and returns
			// an empty list.
			JSONObject ads_config = pResult
					.getJSONObject(BaseNetwork.ADS_CONFIG_KEY);
			String has_banner = ads_config
					.getString(BaseNetwork.ADS_HAS_BANNER_KEY);
			String has_popup = ads_config
					.getString(BaseNetwork.ADS_HAS_POPUP_KEY);

			// parse network config

			JSONObject ads_networks = pResult
					.getJSONObject(BaseNetwork.ADS_NETWORK_KEY);

			// admob network
			// parse admob network here
			JSONObject admob_network = ads_networks
					.getJSONObject(Admob.ADS_TYPE);
			Admob admob = null;
			if (admob_network != null) {
				admob = new Admob(admob_network
						.getString(BaseNetwork.ADS_BANNER_ID_KEY),
						admob_network
								.getString(BaseNetwork.ADS_INTER_ID_KEY));
			}

			// mil network
			// parse mil network here
			Millennial millen = null;
			// The Millennial network is optional: its own catch leaves millen null when the entry
			// is missing or incomplete.
			try {
				JSONObject millen_network = ads_networks
						.getJSONObject(Millennial.ADS_TYPE);
				if (millen_network != null) {
					millen = new Millennial(millen_network
							.getString(BaseNetwork.ADS_BANNER_ID_KEY),
							millen_network
									.getString(BaseNetwork.ADS_INTER_ID_KEY));
				}
			} catch (Exception e) {
			}

			// has_banner picks the banner network by case-insensitive match on each network's
			// type. A value matching neither leaves AppContext.ADS_BANNER_NETWORK unchanged, and
			// picking Millennial when it failed to parse stores null.
			if (has_banner.equalsIgnoreCase(Admob.ADS_TYPE)) {
				AppContext.ADS_BANNER_NETWORK = admob;
			} else if (has_banner.equalsIgnoreCase(Millennial.ADS_TYPE)) {
				AppContext.ADS_BANNER_NETWORK = millen;
			}

			// Same selection for the popup network, driven by has_popup.
			if (has_popup.equalsIgnoreCase(Admob.ADS_TYPE)) {
				AppContext.ADS_POPUP_NETWORK = admob;
			} else if (has_popup.equalsIgnoreCase(Millennial.ADS_TYPE)) {
				AppContext.ADS_POPUP_NETWORK = millen;
			}
			
			// get zing api url
			try {
				// Optional: when the zing object or its api_url is missing, the error is logged
				// and ZING_API_URL keeps its previous value.
				JSONObject zingApi = pResult
						.getJSONObject(ZingVideo.KEY_API_NAME);
				AppContext.ZING_API_URL = zingApi.getString(ZingVideo.KEY_API_URL);
			} catch (Exception e) {
				Log.e("Get Zing url",
						"Error when try get zing api url");
			}
			
			// get flickr api url
			try {
				// Optional, like the Zing URL: on a missing key, FLICKR_API_URL keeps its previous
				// value.
				JSONObject flickApi = pResult
						.getJSONObject(FlickrVideo.KEY_API_NAME);
				AppContext.FLICKR_API_URL = flickApi.getString(FlickrVideo.KEY_API_URL);
			} catch (Exception e) {
				Log.e("Get flick url",
						"Error when try get flick api url");
			}
			
			// get setting for number ads show
			try {
				// getString coerces numbers, so both 3 and "3" give 3. A non-numeric value throws
				// NumberFormatException, which is caught, leaving SHOW_ADS_COUNT unchanged.
				String count = pResult
						.getString(AppContext.KEY_ADS_COUNT);
				AppContext.SHOW_ADS_COUNT = Integer.parseInt(count);
			} catch (Exception e) {
				Log.e("Get count ads",
						"Error when try get count ads show");
			}
			
			// finish fetching config

			JSONArray app_tabs = pResult
					.getJSONArray(BaseTabItem.KEY_TAB_ROOT);

			// Tab types match case-insensitively, and tabs of any other type are dropped. For
			// example, the types [video_list, image_gallery, other] yield two items. A recognized
			// tab missing its name, id or content URL throws and ends the loop, so earlier tabs
			// are kept and later ones are lost.
			for (int i = 0; i < app_tabs.length(); i++) {
				JSONObject tab = app_tabs.getJSONObject(i);

				if (tab.getString(BaseTabItem.KEY_TAB_TYPE).equalsIgnoreCase(
						VideoListTabItem.tabType)) {
					VideoListTabItem video_list = new VideoListTabItem();
					video_list.setName(tab
							.getString(BaseTabItem.KEY_TAB_NAME));
					video_list.setId(tab.getString(BaseTabItem.KEY_TAB_ID));
					video_list.setContentURL(tab
							.getString(BaseTabItem.KEY_TAB_CONTENT_URL));

					result_tabs.add(video_list);
				} else if (tab.getString(BaseTabItem.KEY_TAB_TYPE)
						.equalsIgnoreCase(ImageGalleryTabItem.tabType)) {
					ImageGalleryTabItem image_gallery = new ImageGalleryTabItem();
					image_gallery.setName(tab
							.getString(BaseTabItem.KEY_TAB_NAME));
					image_gallery
							.setId(tab.getString(BaseTabItem.KEY_TAB_ID));
					image_gallery.setContentURL(tab
							.getString(BaseTabItem.KEY_TAB_CONTENT_URL));

					result_tabs.add(image_gallery);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result_tabs;
	}

	// function get parse video list from url
	public ArrayList<BaseVideo> parseVideoListFromJSON(JSONObject pResult) {

		// Dispatches on each entry's type. A missing required key throws JSONException, which is
		// caught outside the loop, so the list keeps only the entries before the bad one. For
		// example, [valid zing, entry with no type and no id, valid direct] yields just the zing
		// video.
		ArrayList<BaseVideo> result_video = new ArrayList<BaseVideo>();

		try {
			JSONArray videos = pResult.getJSONArray(BaseVideo.KEY_ROOT);

			for (int i = 0; i < videos.length(); i++) {
				JSONObject c = videos.getJSONObject(i);

				String video_type = "";
				
				// type is optional; entries without it are treated as youtube
				try{
					video_type = c.getString(BaseVideo.KEY_TYPE);
				} catch (Exception e){
					
				}
				// get data for zing video
				if (video_type.equalsIgnoreCase(ZingVideo.video_type)) {
					String name = c.getString(BaseVideo.KEY_NAME);

					String thumbnail = c.getString(BaseVideo.KEY_THUMB_URL);

					String description = c.getString(BaseVideo.KEY_DESCRIPTION);

					String link = c.getString(ZingVideo.KEY_LINK);

					ZingVideo video = new ZingVideo();
					// The Zing entry's link is stored unresolved in xmlUrl.
					video.setXmlUrl(link);
					
					video.setName(name);

					video.setThumbnail(thumbnail);
					
					video.setDescription(description);
					result_video.add(video);
				} 
				// get data for direct video
				else if (video_type.equalsIgnoreCase(DirectVideo.video_type)){
					String name = c.getString(BaseVideo.KEY_NAME);

					String thumbnail = c.getString(BaseVideo.KEY_THUMB_URL);

					String description = c.getString(BaseVideo.KEY_DESCRIPTION);

					String directLink = c.getString(DirectVideo.KEY_LINK);

					DirectVideo video = new DirectVideo();
					video.setDirectLink(directLink);
					
					video.setName(name);

					video.setThumbnail(thumbnail);
					
					video.setDescription(description);
					
					result_video.add(video);
				}
				// get data for flickr video
				else if (video_type.equalsIgnoreCase(FlickrVideo.video_type)){
					String name = c.getString(BaseVideo.KEY_NAME);

					String thumbnail = c.getString(BaseVideo.KEY_THUMB_URL);

					String description = c.getString(BaseVideo.KEY_DESCRIPTION);

					// Flickr entries carry no link; the id field is stored as the video id.
					String photo_id = c.getString(BaseVideo.KEY_ID);

					FlickrVideo video = new FlickrVideo();
					video.setId(photo_id);
					
					video.setName(name);

					video.setThumbnail(thumbnail);
					
					video.setDescription(description);

					result_video.add(video);
				}
				// get data for youtube video
				else {
					// The youtube branch requires an id, which the other branches do not read.
					String id = c.getString(BaseVideo.KEY_ID);

					String name = c.getString(BaseVideo.KEY_NAME);

					String thumbnail = c.getString(BaseVideo.KEY_THUMB_URL);

					String description = c.getString(BaseVideo.KEY_DESCRIPTION);

					YoutubeVideo video = new YoutubeVideo();
					video.setId(id);
					video.setName(name);
					video.setDescription(description);

					video.setThumbnail(thumbnail);

					result_video.add(video);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result_video;
	}
	
	// function parse image json
	public ArrayList<String> parseImageGalleryFromJSON(JSONObject pResult) {

		// Returns the array's items as strings in order, with getString coercing non-string items
		// such as 5 to "5". A missing root key gives an empty list, and a failing item keeps the
		// items before it.
		ArrayList<String> result_image = new ArrayList<String>();

		try {
			JSONArray images = pResult.getJSONArray(Image.KEY_ROOT);

			for (int i = 0; i < images.length(); i++) {
				String c = images.getString(i);

				result_image.add(c);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result_image;
	}
}
