/*
 * Pairs a render view with its current surface so a player can be bound to it.
 */
package com.sellarel.video.ui.widgets;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderHolder {
	
	RenderView getRenderView();

    void bindToPlayer(IMediaPlayer mp);
    
}
