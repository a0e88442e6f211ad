/*
 * Base type for ad networks: its static strings name the keys of an ads configuration, and its
 * protected fields hold the banner, interstitial and test device ids. Both load methods do nothing
 * unless a subclass replaces them.
 */
package com.obravan.ads;

import android.app.Activity;

public class BaseNetwork{

	public static String ADS_TYPE = "";
	public static String ADS_CONFIG_KEY = "adsconfig";
	public static String ADS_NETWORK_KEY = "networks";
	public static String ADS_ACTIVE_KEY = "active";
	public static String ADS_HAS_BANNER_KEY = "has_banner";
	public static String ADS_HAS_POPUP_KEY = "has_popup";
	public static String ADS_TEST_DEVICE_KEY = "test_device_id";
	public static String ADS_BANNER_ID_KEY = "banner_id";
	public static String ADS_INTER_ID_KEY = "inter_id";	
	protected String _app_banner_id = "";
	protected String _app_inter_id = "";
	protected String _app_test_device_id = "EF46L01111101019086" ;
	
	
	public void loadBannerAds(Activity mActivity){}
	public void loadInterAds(Activity mActivity){}
}
