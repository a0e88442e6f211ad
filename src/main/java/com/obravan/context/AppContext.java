package com.obravan.context;

import com.obravan.ads.BaseNetwork;

public class AppContext {
	public static String KEY_ADS_COUNT = "ads_count";
	public static Integer SHOW_ADS_COUNT = 3;
	public static Integer VIEWED_COUNT = 0;
	public static String IMAGE_LIST_URL = "com.cowboybkit.imagegallery.imageurl";
	public static String IMAGE_POSITION = "com.cowboybkit.imagegallery.position";
	public static String ZING_API_URL, FLICKR_API_URL;
	/**
	 * Where SplashActivity loads the config from; the server stand-in in stubs/ answers here.
	 */
	public static String INITIAL_DATA_URL = "http://localhost:8080/config.json";
	/**
	 * MainTabStyled checks this with instanceof, so a null or any other network type loads no
	 * banner.
	 */
	public static BaseNetwork ADS_BANNER_NETWORK, ADS_POPUP_NETWORK;
}
