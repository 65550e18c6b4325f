package com.sellarel.live.ui.home;

/**
 * Passes each value through the fragment's clearCachePath and emits its result.
 */
class ClearCacheMapper implements rx.functions.Func1<String, String> {

    final MineFragment fragment;

    ClearCacheMapper(MineFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public String call(String path) {

        return fragment.clearCachePath(path);
    }
}
