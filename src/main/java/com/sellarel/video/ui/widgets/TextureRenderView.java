/*
 * Renders video on a TextureView and takes its layout size from MeasureHelper, which holds the
 * aspect-ratio mode, video size, sample aspect ratio and rotation set through the RenderView
 * methods. Texture events go to the SurfaceTextureCallback created in the constructor, which also
 * keeps the render callbacks.
 */
package com.sellarel.video.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.TextureView;
import android.view.View;

/**
 * Video drawn on a TextureView. Unlike the surface view it can be rotated, and a player that keeps
 * its own SurfaceTexture can hand it back through surfaceTextureHost.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureRenderView extends TextureView implements RenderView {

	private final MeasureHelper measureHelper = new MeasureHelper();
	/**
	 * Package-visible, and registered as this view's SurfaceTextureListener in the constructor, so
	 * it sees every texture event from construction on.
	 */
	final SurfaceTextureCallback surfaceTextureHost;

	public TextureRenderView(Context context) {
		super(context);
		surfaceTextureHost = new SurfaceTextureCallback(this);
		setSurfaceTextureListener(surfaceTextureHost);
	}

	@Override
	public void addRenderCallback(RenderCallback callback) {
		surfaceTextureHost.addRenderCallback(callback);
	}

	@Override
	public void removeRenderCallback(RenderCallback c) {
		surfaceTextureHost.removeRenderCallback(c);
	}

	@Override
	public void setAspectRatio(int aspectRatio) {
		measureHelper.setAspectRatio(aspectRatio);
		requestLayout();
	}

	@Override
	public void setVideoSize(int width, int height) {
		// A width or height of zero or less leaves the previous size and the layout untouched.
		if (width > 0 && height > 0) {
			measureHelper.setVideoSize(width, height);
			requestLayout();
		}
	}

	@Override
	public void setVideoSampleAspectRatio(int num, int den) {
		// A ratio with a zero or negative part is ignored.
		if (num > 0 && den > 0) {
			measureHelper.setVideoSampleAspectRatio(num, den);
			requestLayout();
		}
	}

	@Override
	public void setVideoRotation(int degree) {
		measureHelper.setVideoRotation(degree);
		// The whole view is rotated with setRotation; unlike the size setters, this asks for no
		// new layout.
		setRotation(degree);
	}

	@Override
	public boolean hasSurface() {
		// True while the TextureView holds a SurfaceTexture, that is, between the available and
		// destroyed events.
		return isAvailable();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measured size comes only from MeasureHelper; the specs are handed to it and
		// super.onMeasure is not called.
		measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
	}

}
