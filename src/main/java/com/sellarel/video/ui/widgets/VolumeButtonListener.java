/*
 * Steps the music stream volume by one for the volume up or down button, clamped to the range 0 to
 * the view's maxVolume. The controls stay shown during the step and are refreshed afterwards.
 */
package com.sellarel.video.ui.widgets;

import android.media.AudioManager;
import android.view.View;

import com.sellarel.video.IdRes;

class VolumeButtonListener implements View.OnClickListener {

	final IjkVideoView videoView;
	
	VolumeButtonListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onClick(View v) {
		videoView.mediaController.keepShowing();
		int volume = videoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (v.getId() == IdRes.player_volume_max) {
			volume++;
			if (volume > videoView.maxVolume) volume = videoView.maxVolume;
		} else if (v.getId() == IdRes.player_volume_min) {
			volume--;
			if (volume < 0) volume = 0;
		}
		// Any other id reapplies the current volume unchanged.
		videoView.setStreamVolume(volume);
		videoView.mediaController.refreshProgress();
	}
	
}
