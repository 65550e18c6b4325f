/*
 * Binds a player to a SurfaceView's holder. On API 16 and up, a player that also accepts a
 * SurfaceTexture first has its texture cleared, so it draws to the holder given to setDisplay
 * rather than to a texture set earlier. A null player is ignored.
 */
package com.sellarel.video.ui.widgets;

import android.os.Build;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;

final class SurfaceRenderHolder implements RenderHolder {
	
	private SurfaceRenderView renderView;
	private SurfaceHolder surfaceHolder;
	
	public SurfaceRenderHolder(SurfaceRenderView renderView,
			SurfaceHolder surfaceHolder) {
		this.renderView = renderView;
		this.surfaceHolder = surfaceHolder;
	}

	@Override
	public void bindToPlayer(IMediaPlayer mp) {
		if (mp != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
					&& mp instanceof ISurfaceTextureHolder) {
				ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) mp;
				textureHolder.setSurfaceTexture(null);
			}
			mp.setDisplay(surfaceHolder);
		}
	}

	@Override
	public RenderView getRenderView() {
		return renderView;
	}

}
