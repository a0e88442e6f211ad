// Stand-in for the Millennial Media SDK (not served): told when an ad request completes.
package com.millennialmedia.android;

public interface RequestListener {
	/**
	 * The real listener also has requestFailed and overlay callbacks.
	 */
	void requestCompleted(MMAd mmAd);

	class RequestListenerImpl implements RequestListener {
		public void requestCompleted(MMAd mmAd) {
		}
	}
}
