// Stand-in for the AdMob SDK (not served): an ad request.
package com.google.ads;

public class AdRequest {
	/** Test devices matter only to the real service; the stand-in answers every request alike. */
	public AdRequest addTestDevice(String deviceId) {
		return this;
	}
}
