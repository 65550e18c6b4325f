/*
 * Hands the seek bar's touch start, progress changes and touch end to the controller's
 * startSeeking, onSeekChanged and stopSeeking, in the order the bar reports them. fromUser is
 * passed through so the controller can tell drags from programmatic updates.
 */
package com.sellarel.video.ui.widgets;

import android.widget.SeekBar;

class MediaSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MediaControllerCompat controller;
	
	MediaSeekListener(MediaControllerCompat controller) {
		this.controller = controller;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		controller.startSeeking();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		controller.onSeekChanged(progress, fromUser);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		controller.stopSeeking();
	}
	
}
