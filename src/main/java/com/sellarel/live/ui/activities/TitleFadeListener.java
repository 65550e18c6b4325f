/*
 * setTitleVisible attaches this listener to each title fade, holding the requested visibility;
 * only the end of the animation acts on it.
 */
package com.sellarel.live.ui.activities;

import android.view.View;
import android.view.animation.Animation;

class TitleFadeListener implements Animation.AnimationListener {

    final LivePlayerActivity owner;
    final boolean visible;

    TitleFadeListener(LivePlayerActivity owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility changes only once the fade ends, so a fading-out bar stays on screen until
        // the fade-out finishes.
        owner.titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
