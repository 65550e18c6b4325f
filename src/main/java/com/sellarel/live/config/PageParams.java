/*
 * Tracks a page number and a page size for paged requests and turns them into string query
 * parameters.
 */
package com.sellarel.live.config;

import java.util.HashMap;
import java.util.Map;

public class PageParams {

    private int page = 1;
    private int pageSize = 10;

    public void reset() {
        page = 1;
        pageSize = 10;
    }

    public void nextPage() {
        page++;
    }

    /**
     * The page is not clamped, so calling this on page 1 makes toParams send page 0.
     */
    public void previousPage() {
        page--;
    }

    public int getPage() {
        return page;
    }

    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("page_size", String.valueOf(pageSize));
        return params;
    }
}
