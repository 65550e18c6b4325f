/*
 * Finishes preparation on the video view: marks it prepared, hides loading and enables the
 * controller. It copies the video size from the player, applies a pending seek, and passes size
 * and sample aspect ratio to the render view. It then starts playback if playing was requested
 * earlier.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {
	final IjkVideoView videoView;

	VideoPreparedListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(IMediaPlayer mp) {
		videoView.currentState = IjkVideoView.STATE_PREPARED;
		videoView.hideLoading();
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		// A seek asked for while preparing is applied now.
		int seekToPosition = videoView.seekWhenPrepared;
		// Zero counts as "no pending seek".
		if (seekToPosition != 0) {
			videoView.seekTo(seekToPosition);
		}
		// Render view sizing is skipped when the player reports 0 for either side or when no
		// render view is attached.
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0 && videoView.renderView != null) {
			videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
			videoView.renderView.setVideoSampleAspectRatio(videoView.sarNum, videoView.sarDen);
		}
		// Only targetState decides here: start() runs if playing was requested before preparation
		// finished; otherwise currentState stays at prepared.
		if (videoView.targetState == IjkVideoView.STATE_PLAYING) {
			videoView.start();
		}
	}
}
