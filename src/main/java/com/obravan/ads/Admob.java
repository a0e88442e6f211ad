/*
 * Serves a banner into a given layout and an interstitial that shows itself once loaded, both from
 * the unit ids passed to the constructor. Each request also carries the test device id inherited
 * from BaseNetwork. Every call builds a fresh view or interstitial and a fresh request, so nothing
 * is kept between calls.
 */
package com.obravan.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

/**
 * Ads served through the Google AdMob classes. The banner and interstitial unit ids are fixed when
 * the object is built.
 */
public class Admob extends BaseNetwork{

	/**
	 * Name of this network; the config's "networks" block lists it under the "admob" key.
	 */
	public static String ADS_TYPE = "admob";


	public Admob(String banner_id, String inter_id){
		this._app_banner_id = banner_id;
	    this._app_inter_id = inter_id;
	}


	public void loadBannerAds(Activity mActivity, int parentId){

		AdView adView = new AdView(mActivity, AdSize.BANNER, _app_banner_id);

		// parentId must name a LinearLayout in this activity, as for Millennial.
		LinearLayout ll = (LinearLayout) mActivity.findViewById(parentId);
		ll.addView(adView);

		AdRequest request = new AdRequest();
		// A new request is built for each load, each with the same inherited test device id.
		request.addTestDevice(_app_test_device_id);
		adView.loadAd(request);
	}


	public void loadInterAds(Activity mActivity){

		final InterstitialAd interstitial = new InterstitialAd(mActivity, _app_inter_id);
		// The interstitial shows only once it is received.
		interstitial.setAdListener(new AdListener() {
			public void onReceiveAd(Ad ad) {
				interstitial.show();
			}
		});
		AdRequest request = new AdRequest();
		request.addTestDevice(_app_test_device_id);
		interstitial.loadAd(request);
	}
}
