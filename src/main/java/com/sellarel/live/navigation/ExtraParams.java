/*
 * Fluent builder of string parameters. putParam overwrites a repeated key, and getParams returns
 * the live map, not a copy.
 */
package com.sellarel.live.navigation;

import java.util.HashMap;
import java.util.Map;

public class ExtraParams {
    Map<String, String> params = new HashMap<String, String>();

    public ExtraParams putParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
