/*
 * Keeps one process-wide IMediaPlayer in a static field, behind a Service that can be started with
 * start but not bound, since onBind returns null.
 */
package com.sellarel.video.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaPlayerService extends Service {
	private static IMediaPlayer player;

	private static Intent createIntent(Context context) {
		return new Intent(context, MediaPlayerService.class);
	}

	public static void start(Context context) {
		context.startService(createIntent(context));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static void setMediaPlayer(IMediaPlayer mediaPlayer) {
		// Swapping in a different player stops the old one if it is playing and releases it;
		// passing the same instance changes nothing, and passing null releases the current player
		// and clears the field.
		if (player != null && player != mediaPlayer) {
			if (player.isPlaying()) {
				player.stop();
			}
			player.release();
			player = null;
		}
		player = mediaPlayer;
	}

	public static IMediaPlayer getMediaPlayer() {
		return player;
	}
}
