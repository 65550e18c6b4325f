/*
 * Layout listener that fills the owner's empty-state view on each global layout pass. While that
 * view is visible, the title and message texts are shown when non-empty and hidden otherwise, and
 * the click view gets a throttled handler for emptyAction.
 */
package com.sellarel.live.ui.home;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.sellarel.clicks.ViewClicks;
import com.sellarel.live.R;
import com.sellarel.util.StringUtils;

import java.util.concurrent.TimeUnit;

class TipLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseStateFragment owner;

    TipLayoutListener(BaseStateFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Nothing changes while the empty view is hidden. Because this runs on each layout pass,
        // later changes to emptyTitle or emptyMessage appear at the next pass.
        if (owner.emptyView.getVisibility() == View.VISIBLE) {
            if (StringUtils.isNotEmpty(owner.emptyTitle)) {
                owner.emptyView.findViewById(R.id.tip).setVisibility(View.VISIBLE);
                ((TextView) owner.emptyView.findViewById(R.id.tip)).setText(owner.emptyTitle);
            } else {
                owner.emptyView.findViewById(R.id.tip).setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(owner.emptyMessage)) {
                owner.emptyView.findViewById(R.id.click).setVisibility(View.VISIBLE);
                ((TextView) owner.emptyView.findViewById(R.id.click)).setText(owner.emptyMessage);
            } else {
                owner.emptyView.findViewById(R.id.click).setVisibility(View.GONE);
            }
            if (owner.emptyAction != null) {
                //2秒最多点击1次
                ViewClicks.throttleClicks(owner.emptyView.findViewById(R.id.click), 2L, TimeUnit.SECONDS, owner.emptyAction);
            }
        }
    }
}
