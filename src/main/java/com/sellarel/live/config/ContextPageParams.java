/*
 * PageParams created through the of factory, which stores the given context alongside the
 * inherited page and page size.
 */
package com.sellarel.live.config;

import android.content.Context;

public final class ContextPageParams extends PageParams {

    private Context context;

    private ContextPageParams(Context context) {
        this.context = context;
        init();
    }

    public static ContextPageParams of(Context context) {
        return new ContextPageParams(context);
    }

    private void init() {

    }

}
