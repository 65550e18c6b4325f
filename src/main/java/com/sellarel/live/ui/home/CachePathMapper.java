package com.sellarel.live.ui.home;

class CachePathMapper implements b.c.f<String, String> {
    final MineFragment fragment;

    CachePathMapper(MineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the running total text, so the last value emitted covers every path.
     */
    @Override
    public String a(String path) {
        return fragment.computeCacheSize(path);
    }
}
