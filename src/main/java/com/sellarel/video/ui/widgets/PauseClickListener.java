package com.sellarel.video.ui.widgets;

import android.view.View;

/**
 * Toggles play and pause, then keeps the controls shown for 3000 ms.
 */
class PauseClickListener implements View.OnClickListener {

	final MediaControllerCompat controller;

	PauseClickListener(MediaControllerCompat controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.doPauseResume();
		controller.showWithTimeout(3000);
	}

}
