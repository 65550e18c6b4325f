/*
 * Maps three player info codes onto the loading indicator and, in live mode, onto the page's
 * BufferVideoListener. Every other code is ignored, and true is returned for all of them alike.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Buffering shows the loading indicator until it ends or the first frame is drawn. In live mode
 * the start and end of buffering are also reported to the page, which catches up afterwards.
 */
class VideoInfoListener implements IMediaPlayer.OnInfoListener {
	final IjkVideoView videoView;

	VideoInfoListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// The listener is looked up only in live mode. Outside live mode it stays null, and it is
		// checked again before each call.
		BufferVideoListener listener = videoView.livingModel ? videoView.getBufferVideoListener() : null;
		switch (what) {
		case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
			videoView.showLoading();
			if (listener != null) {
				listener.onHeartbeatStart();
			}
			break;
		case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
			videoView.hideLoading();
			if (listener != null) {
				listener.onHeartbeatStop();
			}
			break;
		// The first drawn frame hides the loading indicator even if no buffering-end arrives, and
		// the page is not told.
		case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			videoView.hideLoading();
			break;
		default:
			break;
		}
		return true;
	}
}
