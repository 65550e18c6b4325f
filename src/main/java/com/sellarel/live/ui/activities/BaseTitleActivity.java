/*
 * Abstract NetworkActivity subclass that adds one helper for toggling the inherited contentView.
 */
package com.sellarel.live.ui.activities;

import android.view.View;

/**
 * Base for network screens whose header bar is shown and hidden while they run.
 */
public abstract class BaseTitleActivity extends NetworkActivity {

    /**
     * Shows or hides the shared header bar (contentView). Does nothing before it is bound or when
     * the layout has none.
     */
    public void setTitleVisible(boolean visible) {
        if (contentView != null) {
            // GONE rather than INVISIBLE, so the layout takes back the bar's space while it is
            // hidden.
            contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
