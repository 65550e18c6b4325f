package com.sellarel.live.ui.home;

/**
 * Passes each value through the fragment's clearCachePath and emits its result.
 */
class StringTransformer implements b.c.f<String, String> {

    final MineFragment host;

    StringTransformer(MineFragment host) {

        this.host = host;
    }

    @Override
    public String a(String url) {

        return host.clearCachePath(url);
    }
}
