package com.sellarel.video.ui.widgets;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Set on the anchor view: when the anchor is laid out again while the controls are shown, the
 * panel window is moved to follow it.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

	final MediaControllerCompat controller;

	LayoutChangeListener(MediaControllerCompat controller) {
		this.controller = controller;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (!controller.showing) {
			return;
		}
		controller.updateWindowPosition();
		// The panel is the window's content, so its root is the decor view that was added to the
		// window manager, and the decor's layout params are the window params just updated.
		View decor = controller.getRootView();
		WindowManager windowManager = (WindowManager) controller.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		try {
			windowManager.updateViewLayout(decor, decor.getLayoutParams());
		} catch (IllegalArgumentException e) {
			// The panel was not attached after all.
		}
	}

}
