/*
 * Applies the volume bar's progress directly as the stream volume on every change, including
 * changes not made by the user. The controls stay shown from touch start until touch end refreshes
 * them.
 */
package com.sellarel.video.ui.widgets;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final IjkVideoView videoView;
	
	VolumeSeekBarListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		videoView.setStreamVolume(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		videoView.mediaController.keepShowing();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		videoView.mediaController.refreshProgress();
	}

}
