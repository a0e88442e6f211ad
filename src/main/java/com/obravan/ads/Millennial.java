/*
 * Places a Millennial Media banner into a LinearLayout of the given activity and fetches an
 * interstitial that shows itself once it has loaded. The banner takes the widest of three fixed
 * sizes whose width fits the screen, then scales that size to pixels for its layout params. Both
 * ad units use the ids given to the constructor.
 */
package com.obravan.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;

public class Millennial extends BaseNetwork{ 
	
	/**
	 * Hides the empty BaseNetwork.ADS_TYPE. Static fields are not overridden, so this value is
	 * seen only when it is read through Millennial.
	 */
	public static String ADS_TYPE = "millennial";
	public static final int BANNER_AD_HEIGHT = 50;
	public static final int BANNER_AD_WIDTH = 320;
	public static final int MED_BANNER_HEIGHT = 60;
	public static final int MED_BANNER_WIDTH = 480;
	public static final int IAB_LEADERBOARD_HEIGHT = 90;
	public static final int IAB_LEADERBOARD_WIDTH = 728;
	
	
	public Millennial(String banner_id, String inter_id){
		this._app_banner_id = banner_id;
	    this._app_inter_id = inter_id;
	}
	
	
	/**
	 * The extra parent id means this overloads BaseNetwork.loadBannerAds(Activity) rather than
	 * overriding it, so a call through a BaseNetwork reference still does nothing.
	 */
	public void loadBannerAds(Activity ownerActivity, int parentId){	
		
		MMSDK.initialize(ownerActivity);
	    MMAdView adView = new MMAdView(ownerActivity);
	    adView.setApid(_app_banner_id);
	    MMRequest request = new MMRequest();	    
	    adView.setMMRequest(request);
	    adView.setId(MMSDK.getDefaultAdId());
	    
	    int ad_width = BANNER_AD_WIDTH;
	    int ad_height = BANNER_AD_HEIGHT;
	    
	    // The largest size is checked first, and 320x50 is the fallback. Example at density 2.0 on
	    // a 1080-pixel-wide screen: 728dp needs 1456 px and fails, 480dp needs 960 px and fits, so
	    // the banner is 480x60.
	    if(canFit(ownerActivity,IAB_LEADERBOARD_WIDTH)) {
	        ad_width = IAB_LEADERBOARD_WIDTH;
	        ad_height = IAB_LEADERBOARD_HEIGHT;
	    } else if(canFit(ownerActivity,MED_BANNER_WIDTH)) {
	        ad_width = MED_BANNER_WIDTH;
	        ad_height = MED_BANNER_HEIGHT;
	    }
	    
	    adView.setWidth(ad_width);
	    adView.setHeight(ad_height);
	    
	    // The ad view is sized in dp but layout params take pixels, so both sides are scaled by
	    // the screen density.
	    int scaledAdWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ad_width, ownerActivity.getResources().getDisplayMetrics());
	    int scaledAdHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ad_height, ownerActivity.getResources().getDisplayMetrics());
	    
	    RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(scaledAdWidth, scaledAdHeight);
	    adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    adView.setLayoutParams(adParams);
	    
	   
	    // parentId must name a LinearLayout in this activity. Any other view type fails the cast,
	    // and a missing id makes addView throw.
	    LinearLayout ll = (LinearLayout) ownerActivity.findViewById(parentId);
	    
	    ll.addView(adView);
	        
	    // Get banner ad
	    adView.getAd();
		
	}

	
	public void loadInterAds(Activity ownerActivity){
		
		final MMInterstitial interstitial = new MMInterstitial(ownerActivity);
		MMRequest request = new MMRequest();
		interstitial.setMMRequest(request);
		interstitial.setApid(_app_inter_id);
		// calling fetch will make an ad request
		// display won't be called until fetch successfully obtains and ad
		interstitial.fetch();
		interstitial.setListener(new RequestListener.RequestListenerImpl() {
		    public void requestCompleted(MMAd mmAd) {
		    	interstitial.display();
		    }
		});	
	}
	
	
	/**
	 * Converts the ad width from dp to pixels with the current display metrics and compares it
	 * with the screen width in pixels. A width exactly equal to the screen counts as fitting.
	 */
	protected boolean canFit(Activity ownerActivity,int adWidth) {
	    int adWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWidth, ownerActivity.getResources().getDisplayMetrics());
	    DisplayMetrics metrics = ownerActivity.getResources().getDisplayMetrics();
	    int screenWidth = metrics.widthPixels;
	    return screenWidth >= adWidthPixels;
	}
	
}
