/*
 * Binds a player to a TextureView's SurfaceTexture. On API 16 and up, a player that holds textures
 * shares one with the view. If the player already has a texture, the view switches to it;
 * otherwise the player takes this holder's texture and the view's host. Any other player gets a
 * new Surface that wraps the texture.
 */
package com.sellarel.video.ui.widgets;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.player.ISurfaceTextureHost;

final class TextureRenderHolder implements RenderHolder {

	private TextureRenderView renderView;
	private SurfaceTexture surfaceTexture;

	public TextureRenderHolder(TextureRenderView renderView,
			SurfaceTexture surfaceTexture, ISurfaceTextureHost surfaceTextureHost) {
		this.renderView = renderView;
		this.surfaceTexture = surfaceTexture;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void bindToPlayer(IMediaPlayer mp) {
		if (mp != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && mp instanceof ISurfaceTextureHolder) {
				ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) mp;
				// Marks the view's host as not owning the texture before either branch hands a
				// texture over.
				renderView.surfaceTextureHost.setOwnSurfaceTexture(false);
				SurfaceTexture playerTexture = textureHolder.getSurfaceTexture();
				if (playerTexture != null) {
					renderView.setSurfaceTexture(playerTexture);
				} else {
					textureHolder.setSurfaceTexture(surfaceTexture);
					textureHolder.setSurfaceTextureHost(renderView.surfaceTextureHost);
				}
			} else {
				mp.setSurface(createSurface());
			}
		}
	}

	@Override
	public RenderView getRenderView() {
		return renderView;
	}

	/**
	 * Returns null when there is no texture; bindToPlayer passes that result to setSurface
	 * unchanged.
	 */
	public Surface createSurface() {
		if (surfaceTexture == null)
			return null;
		return new Surface(surfaceTexture);
	}

}
