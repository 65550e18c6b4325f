/*
 * Sets the video view's current and target state to STATE_ERROR before hiding the loading
 * indicator and the controller, so the page's listener already sees the error state when it is
 * called. The controller and the page listener are both optional and are checked for null.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * An error stops the loading indicator and hides the controls; the page's listener decides what
 * to show. The error always counts as handled.
 */
class VideoErrorListener implements IMediaPlayer.OnErrorListener {
	final IjkVideoView videoView;

	VideoErrorListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		videoView.currentState = IjkVideoView.STATE_ERROR;
		videoView.targetState = IjkVideoView.STATE_ERROR;
		videoView.hideLoading();
		if (videoView.mediaController != null) {
			videoView.mediaController.hideInternal(true);
		}
		if (videoView.onErrorListener != null) {
			videoView.onErrorListener.onError(mp, what, extra);
		}
		return true;
	}
}
