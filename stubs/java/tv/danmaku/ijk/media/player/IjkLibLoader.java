// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkLibLoader (the argument type of
// IjkMediaPlayer.loadLibrariesOnce; callers pass null).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName);
}
