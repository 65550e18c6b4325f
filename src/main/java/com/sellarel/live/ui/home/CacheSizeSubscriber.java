/*
 * Final step of the cache size scan: re-enables the clear item, which the scan disabled. On
 * completion it also writes the formatted total of cacheSizes; an error leaves the old value text
 * in place.
 */
package com.sellarel.live.ui.home;

import android.widget.TextView;

import com.sellarel.live.R;
import com.sellarel.live.ui.timer.StringSubscriber;

class CacheSizeSubscriber extends StringSubscriber {
    final MineFragment fragment;

    CacheSizeSubscriber(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
        fragment.clearItem.setClickable(true);
        ((TextView) fragment.clearItem.findViewById(R.id.mine_item_value)).setText(fragment.formatCacheSize(fragment.cacheSizes));
    }

    @Override
    public void onError(Throwable e) {
        fragment.clearItem.setClickable(true);
    }
}
