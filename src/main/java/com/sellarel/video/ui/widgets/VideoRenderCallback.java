/*
 * Connects the video view's player to the surfaces its render view reports. A created surface is
 * stored as renderHolder and bound to mediaPlayer; a destroyed one clears renderHolder and
 * detaches the player's display.
 */
package com.sellarel.video.ui.widgets;

/**
 * Binds the player to the render view's surface when one appears and unbinds it when it goes.
 * Callbacks from a render view that is no longer the current one are ignored.
 */
class VideoRenderCallback implements RenderCallback {
	final IjkVideoView videoView;

	VideoRenderCallback(IjkVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onSurfaceCreated(RenderHolder renderer, int width, int height) {
		// Identity check against the current renderView: after the render view is swapped, late
		// events from the old one must not rebind the player.
		if (renderer.getRenderView() != videoView.renderView) {
			return;
		}
		videoView.renderHolder = renderer;
		// mediaPlayer is passed as it is, whether or not a player exists yet.
		renderer.bindToPlayer(videoView.mediaPlayer);
	}

	@Override
	public void onSurfaceChanged(RenderHolder renderer, int format, int width, int height) {
		// The player follows a resized surface by itself.
	}

	@Override
	public void onSurfaceDestroyed(RenderHolder renderer) {
		// The same identity check keeps a destroyed old view from unbinding a player that now
		// draws on the new one.
		if (renderer.getRenderView() != videoView.renderView) {
			return;
		}
		videoView.renderHolder = null;
		// Without a player there is no display to detach.
		if (videoView.mediaPlayer != null) {
			videoView.mediaPlayer.setDisplay(null);
		}
	}
}
