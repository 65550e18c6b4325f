package com.sellarel.video.ui.widgets;

import android.view.View;

/**
 * Works out a render view's size from the space offered, the video size, its sample aspect ratio
 * and rotation, and the chosen aspect ratio mode.
 */
final class MeasureHelper {

	static final int AR_ASPECT_FIT_PARENT = 0;
	static final int AR_ASPECT_FILL_PARENT = 1;
	static final int AR_ASPECT_WRAP_CONTENT = 2;
	static final int AR_MATCH_PARENT = 3;
	static final int AR_16_9_FIT_PARENT = 4;
	static final int AR_4_3_FIT_PARENT = 5;

	private int videoWidth;
	private int videoHeight;
	private int sarNum;
	private int sarDen;
	private int rotation;
	private int aspectRatio = AR_ASPECT_FIT_PARENT;

	private int measuredWidth;
	private int measuredHeight;

	void setVideoSize(int width, int height) {
		videoWidth = width;
		videoHeight = height;
	}

	void setVideoSampleAspectRatio(int num, int den) {
		sarNum = num;
		sarDen = den;
	}

	void setVideoRotation(int degree) {
		rotation = degree;
	}

	void setAspectRatio(int aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	int getMeasuredWidth() {
		return measuredWidth;
	}

	int getMeasuredHeight() {
		return measuredHeight;
	}

	void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A quarter turn swaps the axes the video is fitted into.
		if (rotation == 90 || rotation == 270) {
			int spec = widthMeasureSpec;
			widthMeasureSpec = heightMeasureSpec;
			heightMeasureSpec = spec;
		}

		int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
		int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		if (aspectRatio == AR_MATCH_PARENT) {
			width = widthSize;
			height = heightSize;
		} else if (videoWidth > 0 && videoHeight > 0) {
			if (widthMode == View.MeasureSpec.AT_MOST && heightMode == View.MeasureSpec.AT_MOST) {
				float specRatio = (float) widthSize / (float) heightSize;
				float displayRatio;
				if (aspectRatio == AR_16_9_FIT_PARENT) {
					displayRatio = 16.0f / 9.0f;
				} else if (aspectRatio == AR_4_3_FIT_PARENT) {
					displayRatio = 4.0f / 3.0f;
				} else {
					displayRatio = (float) videoWidth / (float) videoHeight;
					if (sarNum > 0 && sarDen > 0) {
						displayRatio = displayRatio * sarNum / sarDen;
					}
				}
				if ((aspectRatio == AR_16_9_FIT_PARENT || aspectRatio == AR_4_3_FIT_PARENT)
						&& (rotation == 90 || rotation == 270)) {
					displayRatio = 1.0f / displayRatio;
				}
				boolean wider = displayRatio > specRatio;

				switch (aspectRatio) {
				case AR_ASPECT_FILL_PARENT:
					// Covers the whole space; the other axis overflows and is cropped.
					if (wider) {
						height = heightSize;
						width = (int) (height * displayRatio);
					} else {
						width = widthSize;
						height = (int) (width / displayRatio);
					}
					break;
				case AR_ASPECT_WRAP_CONTENT:
					if (wider) {
						width = Math.min(videoWidth, widthSize);
						height = (int) (width / displayRatio);
					} else {
						height = Math.min(videoHeight, heightSize);
						width = (int) (height * displayRatio);
					}
					break;
				default:
					// Fits inside the space, leaving bars on one axis.
					if (wider) {
						width = widthSize;
						height = (int) (width / displayRatio);
					} else {
						height = heightSize;
						width = (int) (height * displayRatio);
					}
					break;
				}
			} else if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {
				// Both sizes are fixed, so the video is shrunk on one axis to keep its shape.
				width = widthSize;
				height = heightSize;
				if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				} else if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				}
			} else {
				width = videoWidth;
				height = videoHeight;
				if (heightMode == View.MeasureSpec.AT_MOST && height > heightSize) {
					height = heightSize;
					width = height * videoWidth / videoHeight;
				}
				if (widthMode == View.MeasureSpec.AT_MOST && width > widthSize) {
					width = widthSize;
					height = width * videoHeight / videoWidth;
				}
			}
		}

		measuredWidth = width;
		measuredHeight = height;
	}

}
