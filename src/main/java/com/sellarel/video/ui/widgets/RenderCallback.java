/*
 * Receives surface lifecycle events from a render view, each with the RenderHolder used to bind a
 * player to that surface.
 */
package com.sellarel.video.ui.widgets;

public interface RenderCallback {
	
	void onSurfaceCreated(RenderHolder renderer, int width, int height);

	void onSurfaceChanged(RenderHolder renderer, int format, int width,
			int height);

	void onSurfaceDestroyed(RenderHolder renderer);

}
