/*
 * Relays a TextureView's SurfaceTexture events to every registered RenderCallback, each time
 * wrapped in a new TextureRenderHolder that carries the view, the texture and this host. The
 * fields surfaceTexture, changed, width and height mirror the latest event, so addRenderCallback
 * can replay "created" and "changed" to a subscriber that arrives late. onSurfaceTextureDestroyed
 * returns ownSurfaceTexture, which decides whether the view releases the texture.
 * releaseSurfaceTexture is the way back for a texture that a player kept after destruction.
 */
package com.sellarel.video.ui.widgets;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.TextureView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.ISurfaceTextureHost;

/**
 * Texture lifecycle of a TextureRenderView, passed on to the render callbacks as the surface
 * callback does for the surface view. It also takes back textures a player no longer uses.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
final class SurfaceTextureCallback implements TextureView.SurfaceTextureListener,
		ISurfaceTextureHost {

	/**
	 * Texture from the last available or size-changed event. It is null before the first one and
	 * after destruction, and addRenderCallback relies on that null to skip the "created" replay.
	 */
	private SurfaceTexture surfaceTexture;
	/**
	 * True only after a size change since the texture became available; the available and
	 * destroyed events reset it.
	 */
	private boolean changed;
	/**
	 * Set only by size changes and zeroed by the other events, so a replayed "created" reports the
	 * size of the latest change, or 0x0 if there was none.
	 */
	private int width, height;

	/**
	 * While true the TextureView releases its texture when destroyed. A player that keeps the
	 * texture clears it and later gives the texture back through releaseSurfaceTexture.
	 */
	private boolean ownSurfaceTexture = true;

	/**
	 * Keys are the subscribers; the value is the callback itself and is never read. The concurrent
	 * map lets callbacks be added or removed while an event loop walks keySet without a
	 * ConcurrentModificationException.
	 */
	private Map<RenderCallback, Object> callbacks;

	/**
	 * get() returns null once the view has been collected, and the holders then receive that null.
	 */
	private WeakReference<TextureRenderView> renderViewRef;

	public SurfaceTextureCallback(TextureRenderView renderView) {
		this.callbacks = new ConcurrentHashMap<RenderCallback, Object>();
		this.renderViewRef = new WeakReference<TextureRenderView>(renderView);
	}

	public void setOwnSurfaceTexture(boolean ownSurfaceTexture) {
		this.ownSurfaceTexture = ownSurfaceTexture;
	}

	/**
	 * A late subscriber gets the current state replayed, as in SurfaceHolderCallback.
	 */
	public void addRenderCallback(RenderCallback callback) {
		// The callback is registered before the replay, so one that removes itself inside
		// onSurfaceCreated stays removed.
		callbacks.put(callback, callback);
		TextureRenderHolder renderHolder = null;
		if (surfaceTexture != null) {
			renderHolder = new TextureRenderHolder(renderViewRef.get(), surfaceTexture, this);
			callback.onSurfaceCreated(renderHolder, width, height);
		}
		// Example: after "available" and then a change to 1280x720, a new callback gets
		// onSurfaceCreated(holder, 1280, 720) and then onSurfaceChanged(holder, 0, 1280, 720); the
		// format is always reported as 0.
		if (changed) {
			if (renderHolder == null) {
				renderHolder = new TextureRenderHolder(renderViewRef.get(), surfaceTexture, this);
			}
			callback.onSurfaceChanged(renderHolder, 0, width, height);
		}
	}

	public void removeRenderCallback(RenderCallback callback) {
		callbacks.remove(callback);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		this.surfaceTexture = surface;
		// The width and height given here are not stored: "created" goes out as 0x0, and replays
		// match it until a size change arrives.
		this.changed = false;
		this.width = 0;
		this.height = 0;
		TextureRenderHolder renderHolder = new TextureRenderHolder(renderViewRef.get(), surface, this);
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceCreated(renderHolder, 0, 0);
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
		// The texture is stored here as well, so a replay after a size change always has the
		// texture that was last reported.
		this.surfaceTexture = surface;
		this.changed = true;
		this.width = width;
		this.height = height;
		TextureRenderHolder renderHolder = new TextureRenderHolder(renderViewRef.get(), surface, this);
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceChanged(renderHolder, 0, width, height);
		}
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// State is cleared before the subscribers run, so a callback added from inside
		// onSurfaceDestroyed gets no replay.
		this.surfaceTexture = null;
		this.changed = false;
		this.width = 0;
		this.height = 0;
		// The holder still carries the destroyed texture, so subscribers can tell which texture
		// went away.
		TextureRenderHolder renderHolder = new TextureRenderHolder(renderViewRef.get(), surface, this);
		for (RenderCallback callback : callbacks.keySet()) {
			callback.onSurfaceDestroyed(renderHolder);
		}
		// Returning false keeps the texture alive for the player that holds it.
		return ownSurfaceTexture;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	@Override
	public void releaseSurfaceTexture(SurfaceTexture surfaceTexture) {
		// A null argument is ignored.
		if (surfaceTexture == null) {
			return;
		}
		// A texture the view no longer shows is released at once; the current one goes back to
		// the view, which releases it when it is destroyed.
		if (surfaceTexture != this.surfaceTexture) {
			surfaceTexture.release();
		} else {
			ownSurfaceTexture = true;
		}
	}
}
