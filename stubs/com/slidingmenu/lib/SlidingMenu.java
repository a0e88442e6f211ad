// Stand-in for the sliding-menu library (not served): the menu is a layer over the activity's
// content, hidden at first, that toggle() shows or hides.
package com.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** Call after the activity's setContentView: the menu is laid over that content. */
	public SlidingMenu(Activity activity) {
		super(activity);
		setVisibility(GONE);
		activity.addContentView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	/**
	 * Shows or hides at once, without the real library's slide animation.
	 */
	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
