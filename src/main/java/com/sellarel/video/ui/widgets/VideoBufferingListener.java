/*
 * Copies each buffering percentage the player reports into the video view's
 * currentBufferPercentage field, replacing the last value; nothing else is done with it here.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Keeps the buffered percentage for the controller's secondary progress.
 */
class VideoBufferingListener implements IMediaPlayer.OnBufferingUpdateListener {
	final IjkVideoView videoView;

	VideoBufferingListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		videoView.currentBufferPercentage = percent;
	}
}
