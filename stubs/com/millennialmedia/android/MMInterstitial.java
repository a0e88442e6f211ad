// Stand-in for the Millennial Media SDK (not served): fetch() completes later on the main thread,
// so a listener set just after it still hears of it, and display() logs the placement id in place
// of a full-screen ad.
package com.millennialmedia.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MMInterstitial implements MMAd {
	private String apid;
	private RequestListener listener;

	public MMInterstitial(Context context) {
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Always completes; the real SDK may call requestFailed instead, a callback this
	 * RequestListener lacks.
	 */
	public void fetch() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.requestCompleted(MMInterstitial.this);
				}
			}
		});
	}

	public void display() {
		Log.i("MMInterstitial", "interstitial shown for " + apid);
	}
}
