package com.sellarel.video.ui.widgets;

/**
 * The controller reports being shown through onFullscreenChanged and being hidden through
 * onLockChanged; both are passed on to the video view as a visibility change.
 */
class ControllerVisibilityListener implements ScreenModeListener {
	final IjkVideoView videoView;

	ControllerVisibilityListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onFullscreenChanged(boolean full) {
		videoView.onPanelVisibilityChanged(true);
	}

	@Override
	public void onLockChanged(boolean locked) {
		videoView.onPanelVisibilityChanged(false);
	}
}
