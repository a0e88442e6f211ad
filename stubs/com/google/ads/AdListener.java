// Stand-in for the AdMob SDK (not served): told when a requested ad is received.
package com.google.ads;

public interface AdListener {
	/**
	 * The real AdListener also declares failure and screen callbacks.
	 */
	void onReceiveAd(Ad ad);
}
