/*
 * Steps playback 5000 ms back from the current position on each click, then syncs the controller's
 * displayed position and shows the controls for 3000 ms.
 */
package com.sellarel.video.ui.widgets;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

	final MediaControllerCompat controller;
	
	RewindClickListener(MediaControllerCompat controller) {
		this.controller = controller;
	}
	
	@Override
	public void onClick(View v) {
		int position = controller.player.getCurrentPosition();
		position = position - 5000;
		controller.player.seekTo(position);
		controller.syncPosition();
		controller.showWithTimeout(3000);
	}
	
}
