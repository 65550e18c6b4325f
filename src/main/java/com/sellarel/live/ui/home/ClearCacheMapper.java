/*
 * Rx mapping step used when clearing cache: it holds one MineFragment and maps each incoming path
 * string through that fragment.
 */
package com.sellarel.live.ui.home;

import rx.functions.Func1;

/**
 * Passes each value through the fragment's clearCachePath and emits its result.
 */
class ClearCacheMapper implements Func1<String, String> {

    final MineFragment fragment;

    ClearCacheMapper(MineFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public String call(String path) {

        return fragment.clearCachePath(path);
    }
}
