// Stand-in for the Millennial Media SDK (not served): nothing to set up.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	private static final int DEFAULT_AD_ID = 0x4d4d0001;

	/**
	 * Empty here, while the real call sets up the SDK.
	 */
	public static void initialize(Context context) {
	}

	public static int getDefaultAdId() {
		return DEFAULT_AD_ID;
	}
}
