// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.ISurfaceTextureHolder: a player that keeps
// the SurfaceTexture it draws to.
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHolder {

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost);
}
