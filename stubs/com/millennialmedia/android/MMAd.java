// Stand-in for the Millennial Media SDK (not served): an ad that a listener hears about.
package com.millennialmedia.android;

public interface MMAd {
}
