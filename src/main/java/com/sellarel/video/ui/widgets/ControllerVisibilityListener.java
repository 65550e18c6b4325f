package com.sellarel.video.ui.widgets;

/**
 * The controller's show and hide are passed on to the video view as a visibility change.
 */
class ControllerVisibilityListener implements VisibilityListener {
	final IjkVideoView videoView;

	ControllerVisibilityListener(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onShown(boolean animate) {
		videoView.onPanelVisibilityChanged(true);
	}

	@Override
	public void onHidden(boolean animate) {
		videoView.onPanelVisibilityChanged(false);
	}
}
