// Stand-in for the Millennial Media SDK (not served): a banner is a plain placeholder, sized by the
// layout params its caller gives, that shows "Ad" once an ad is requested.
package com.millennialmedia.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class MMAdView extends TextView implements MMAd {
	private String apid;

	public MMAdView(Activity activity) {
		super(activity);
		setBackgroundColor(Color.rgb(0, 150, 200));
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setMMRequest(MMRequest request) {
	}

	/** The ad's width in dp, as the service is asked for it; the view's size comes from its layout params. */
	@Override
	public void setWidth(int adWidth) {
	}

	/** The ad's height in dp; see setWidth. */
	@Override
	public void setHeight(int adHeight) {
	}

	/**
	 * Fetches nothing, and the request given to setMMRequest is ignored, while the real view loads
	 * an ad remotely.
	 */
	public void getAd() {
		setText("Ad");
		Log.i("MMAdView", "banner requested for " + apid);
	}
}
