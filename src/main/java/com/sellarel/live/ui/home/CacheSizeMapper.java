/*
 * Rx mapping step that turns each path into text by calling MineFragment.computeCacheSize on the
 * fragment it was built with.
 */
package com.sellarel.live.ui.home;

import rx.functions.Func1;

class CacheSizeMapper implements Func1<String, String> {
    final MineFragment fragment;

    CacheSizeMapper(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the running total text, so the last value emitted covers every path.
     */
    @Override
    public String call(String path) {
        return fragment.computeCacheSize(path);
    }
}
