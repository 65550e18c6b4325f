/*
 * Sets both currentState and targetState to completed, so neither still reads "playing"
 * afterwards. The controller is hidden before the page's listener runs, and each of the two is
 * checked for null first.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * At the end the controls are hidden and the page's listener is told.
 */
class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {
	final IjkVideoView videoView;

	VideoCompletionListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		videoView.currentState = IjkVideoView.STATE_PLAYBACK_COMPLETED;
		videoView.targetState = IjkVideoView.STATE_PLAYBACK_COMPLETED;
		if (videoView.mediaController != null) {
			videoView.mediaController.hideInternal(true);
		}
		if (videoView.onCompletionListener != null) {
			videoView.onCompletionListener.onCompletion(mp);
		}
	}
}
