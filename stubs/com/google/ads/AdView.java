// Stand-in for the AdMob SDK (not served): a banner is a plain placeholder of the asked size that
// shows "Ad" once an ad is requested.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
	private final String adUnitId;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		setBackgroundColor(Color.rgb(255, 204, 0));
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setLayoutParams(new ViewGroup.LayoutParams(dp(size.width), dp(size.height)));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * The request is ignored and nothing is fetched, whereas the real AdView loads an ad remotely.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
		Log.i("AdView", "banner requested for " + adUnitId);
	}
}
