/*
 * Passes each alpha spring value to SkinDialog.setAlphaProgress, which fades the content and, when
 * hiding, closes the dialog near zero.
 */
package com.sellarel.dialog;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class AlphaSpringListener extends SimpleSpringListener {
    final SkinDialog dialog;

    AlphaSpringListener(SkinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        dialog.setAlphaProgress((float) spring.getCurrentValue());
    }
}
