// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.ISurfaceTextureHost: takes back a
// SurfaceTexture that a player no longer uses.
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {

    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
