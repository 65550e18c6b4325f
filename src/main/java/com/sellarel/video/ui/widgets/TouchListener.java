/*
 * Reads the controller's showing flag and calls hideInternal(true) only on ACTION_DOWN, so the
 * moves and the release of the same gesture change nothing.
 */
package com.sellarel.video.ui.widgets;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the panel window's decor view: a touch that goes down while the controls are shown hides
 * them. The event is not consumed.
 */
class TouchListener implements View.OnTouchListener {

	final MediaControllerCompat controller;

	TouchListener(MediaControllerCompat controller) {
		this.controller = controller;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && controller.showing) {
			controller.hideInternal(true);
		}
		return false;
	}

}
