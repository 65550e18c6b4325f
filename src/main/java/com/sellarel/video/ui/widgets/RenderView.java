/*
 * Abstracts the view that shows video: callbacks register for surface events, and setters pass in
 * the video's size, sample aspect ratio, rotation and scaling mode.
 */
package com.sellarel.video.ui.widgets;

import android.view.View;

public interface RenderView {

	void addRenderCallback(RenderCallback callback);

	void removeRenderCallback(RenderCallback c);

	void setAspectRatio(int aspectRatio);

	void setVideoSize(int width, int height);

	void setVideoSampleAspectRatio(int num, int den);

	void setVideoRotation(int degree);

	boolean hasSurface();

	View getView();

}
