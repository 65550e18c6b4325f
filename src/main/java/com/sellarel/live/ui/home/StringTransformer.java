package com.sellarel.live.ui.home;

/**
 * Passes each value through the fragment's clearCachePath and emits its result.
 */
class StringTransformer implements rx.functions.Func1<String, String> {

    final MineFragment host;

    StringTransformer(MineFragment host) {

        this.host = host;
    }

    @Override
    public String call(String url) {

        return host.clearCachePath(url);
    }
}
