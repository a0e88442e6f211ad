// Stand-in for the AdMob SDK (not served): an ad that a listener hears about.
package com.google.ads;

public interface Ad {
}
