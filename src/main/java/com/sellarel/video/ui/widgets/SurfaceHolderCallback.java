/*
 * Relays SurfaceHolder events to any number of registered RenderCallbacks. It caches the last
 * holder, format and size, so a callback added after the surface exists is replayed the created
 * event at once, plus the changed event if one was seen. Each event builds a new
 * SurfaceRenderHolder from the weakly held render view and the current holder.
 */
package com.sellarel.video.ui.widgets;

import android.view.SurfaceHolder;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 表面回调
 */
final class SurfaceHolderCallback implements
		SurfaceHolder.Callback {

	private SurfaceHolder surfaceHolder;
	/**
	 * True once surfaceChanged has run since the last create or destroy; it gates the
	 * onSurfaceChanged replay in addRenderCallback.
	 */
	private boolean changed;
	private int width, height, format;

	/**
	 * Used as a concurrent set: each callback is its own value, so adding one twice keeps a single
	 * entry. Iteration also tolerates adds and removes made during an event.
	 */
	private Map<RenderCallback, Object> callbacks;

	/**
	 * Held weakly so the render view is not kept alive by this object; get() can then return null,
	 * which goes into the holder as is.
	 */
	private WeakReference<SurfaceRenderView> renderViewRef;

	public SurfaceHolderCallback(SurfaceRenderView renderView) {
		this.callbacks = new ConcurrentHashMap<RenderCallback, Object>();
		this.renderViewRef = new WeakReference<SurfaceRenderView>(renderView);
	}

	public void addRenderCallback(RenderCallback callback) {
		callbacks.put(callback, callback);
		SurfaceRenderHolder renderHolder = null;
		if (this.surfaceHolder != null) {
			renderHolder = new SurfaceRenderHolder(renderViewRef.get(), this.surfaceHolder);
			callback.onSurfaceCreated(renderHolder, width, height);
		}
		if (changed) {
			if (renderHolder == null) {
				renderHolder = new SurfaceRenderHolder(renderViewRef.get(), this.surfaceHolder);
			}
			callback.onSurfaceChanged(renderHolder, format, width, height);
		}
	}

	public void removeRenderCallback(RenderCallback callback) {
		callbacks.remove(callback);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		this.changed = false;
		this.width = 0;
		this.height = 0;
		this.format = 0;
		SurfaceRenderHolder renderHolder = new SurfaceRenderHolder(
				renderViewRef.get(), this.surfaceHolder);
		// Created always reports 0x0; the real size comes with surfaceChanged.
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceCreated(renderHolder, 0, 0);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		this.surfaceHolder = null;
		this.changed = false;
		this.width = 0;
		this.height = 0;
		this.format = 0;
		// The holder passed on destroy carries a null SurfaceHolder, because it was cleared above.
		SurfaceRenderHolder renderHolder = new SurfaceRenderHolder(
				renderViewRef.get(), this.surfaceHolder);
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceDestroyed(renderHolder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceHolder = holder;
		this.changed = true;
		this.width = width;
		this.height = height;
		this.format = format;
		SurfaceRenderHolder renderHolder = new SurfaceRenderHolder(
				renderViewRef.get(), this.surfaceHolder);
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceChanged(renderHolder, format, width, height);
		}
	}
}
