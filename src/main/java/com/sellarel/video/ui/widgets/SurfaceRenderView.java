package com.sellarel.video.ui.widgets;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

/**
 * Video drawn on a SurfaceView. The player is given the SurfaceHolder; rotation is not supported.
 */
public class SurfaceRenderView extends SurfaceView implements RenderView {

	private final MeasureHelper measureHelper = new MeasureHelper();
	private final SurfaceHolderCallback surfaceCallback;

	public SurfaceRenderView(Context context) {
		super(context);
		surfaceCallback = new SurfaceHolderCallback(this);
		getHolder().addCallback(surfaceCallback);
	}

	@Override
	public void addRenderCallback(RenderCallback callback) {
		surfaceCallback.addRenderCallback(callback);
	}

	@Override
	public void removeRenderCallback(RenderCallback c) {
		surfaceCallback.removeRenderCallback(c);
	}

	@Override
	public void setAspectRatio(int aspectRatio) {
		measureHelper.setAspectRatio(aspectRatio);
		requestLayout();
	}

	@Override
	public void setVideoSize(int width, int height) {
		if (width > 0 && height > 0) {
			measureHelper.setVideoSize(width, height);
			getHolder().setFixedSize(width, height);
			requestLayout();
		}
	}

	@Override
	public void setVideoSampleAspectRatio(int num, int den) {
		if (num > 0 && den > 0) {
			measureHelper.setVideoSampleAspectRatio(num, den);
			requestLayout();
		}
	}

	@Override
	public void setVideoRotation(int degree) {
		// A SurfaceView can't be rotated, so the video keeps its orientation.
	}

	@Override
	public boolean hasSurface() {
		Surface surface = getHolder().getSurface();
		return surface != null && surface.isValid();
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
	}

}
