// Stand-in for the Millennial Media SDK (not served): an ad request.
package com.millennialmedia.android;

public class MMRequest {
}
