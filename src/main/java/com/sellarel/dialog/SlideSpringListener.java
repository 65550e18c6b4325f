/*
 * Passes each slide spring value to SkinDialog.setSlidePosition, which maps it into a vertical
 * translation of the dialog content.
 */
package com.sellarel.dialog;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class SlideSpringListener extends SimpleSpringListener {
    final SkinDialog dialog;

    SlideSpringListener(SkinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        dialog.setSlidePosition((float) spring.getCurrentValue());
    }
}
