// Stand-in for XRecyclerView's loading listener (called as com.jcodecraeer.xrecyclerview.m).
package com.jcodecraeer.xrecyclerview;

public interface m {

    /** Refresh (pulled down, or setRefreshing(true)). */
    void a();

    /** Load more (scrolled to the end). */
    void b();
}
