/*
 * On each video size change, copies width, height and sample aspect ratio into the video view's
 * fields, reading them from the player rather than from the callback arguments. Only when both
 * dimensions are nonzero does it pass them to the render view, if there is one, and request a new
 * layout.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
	final IjkVideoView videoView;

	VideoSizeListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
			int sar_num, int sar_den) {
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();
		videoView.sarNum = mp.getVideoSarNum();
		videoView.sarDen = mp.getVideoSarDen();
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			if (videoView.renderView != null) {
				videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
				videoView.renderView.setVideoSampleAspectRatio(videoView.sarNum,
						videoView.sarDen);
			}
			videoView.requestLayout();
		}
	}
}
