// Stand-in for ijkplayer's native player (tv.danmaku.ijk.media.player.IjkMediaPlayer), whose native
// libraries can't run here. Nothing is decoded: prepareAsync posts onPrepared (then a 640x360 video
// size) on the main looper; start/pause/seekTo drive a play clock that advances with
// SystemClock.uptimeMillis() while playing; onCompletion fires when the clock reaches the duration.
// The duration is the "duration" query parameter of the data source, in seconds, if present
// (e.g. http://host/v.mp4?duration=90), else 60 s. A local path (no scheme, or file:) that does not
// exist gives onError(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO) instead of onPrepared. Options are kept
// but have no effect.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    static final long DEFAULT_DURATION_MS = 60 * 1000L;
    static final int VIDEO_WIDTH = 640;
    static final int VIDEO_HEIGHT = 360;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Options as set, by "category:name". */
    public final Map<String, String> options = new HashMap<>();

    private String dataSource;
    private long duration;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean playing;
    private boolean renderingStarted;
    private long basePosition;
    private long playStartedAt;
    /** Bumped on reset/release so that work posted before is dropped. */
    private int generation;

    private Surface surface;
    private SurfaceHolder surfaceHolder;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completionCheck = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (getCurrentPosition() >= duration) {
                playing = false;
                basePosition = duration;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(IjkMediaPlayer.this);
                }
            } else {
                scheduleCompletion();
            }
        }
    };

    /**
     * Empty here. ijkplayer loads its native libraries here, through the given loader or through
     * System.loadLibrary when it is null.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, String.valueOf(value));
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        surfaceHolder = sh;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
        duration = parseDuration(path);
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        final int gen = generation;
        final String path = dataSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (path == null || isMissingLocalFile(path)) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                    return;
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (gen != generation) {
                    return;
                }
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
                }
                if (startWhenPrepared && prepared) {
                    start();
                }
            }
        });
    }

    @Override
    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        if (playing) {
            return;
        }
        if (basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        playStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!renderingStarted) {
            renderingStarted = true;
            final int gen = generation;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (gen == generation && onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completionCheck);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    /**
     * No-op here. ijkplayer uses the flag to keep the screen on through the SurfaceHolder given to
     * setDisplay while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void seekTo(long msec) {
        basePosition = Math.max(0, Math.min(msec, duration));
        if (playing) {
            playStartedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        final int gen = generation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gen == generation && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(duration, basePosition + SystemClock.uptimeMillis() - playStartedAt);
    }

    @Override
    public long getDuration() {
        return prepared ? duration : 0;
    }

    @Override
    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void reset() {
        generation++;
        handler.removeCallbacks(completionCheck);
        playing = false;
        prepared = false;
        startWhenPrepared = false;
        renderingStarted = false;
        basePosition = 0;
        dataSource = null;
        duration = 0;
        surface = null;
        surfaceHolder = null;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionCheck);
        handler.postDelayed(completionCheck, Math.max(0, duration - getCurrentPosition()));
    }

    /** "duration" query parameter in seconds, else DEFAULT_DURATION_MS. */
    static long parseDuration(String path) {
        if (path != null) {
            int query = path.indexOf('?');
            if (query >= 0) {
                String rest = path.substring(query + 1);
                int fragment = rest.indexOf('#');
                if (fragment >= 0) {
                    rest = rest.substring(0, fragment);
                }
                for (String pair : rest.split("&")) {
                    if (pair.startsWith("duration=")) {
                        try {
                            double seconds = Double.parseDouble(pair.substring("duration=".length()));
                            if (seconds > 0) {
                                return (long) (seconds * 1000);
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        return DEFAULT_DURATION_MS;
    }

    private static boolean isMissingLocalFile(String path) {
        if (path.startsWith("file://")) {
            return !new File(Uri.parse(path).getPath()).exists();
        }
        if (path.contains("://")) {
            return false;
        }
        return !new File(path).exists();
    }
}
