// Stand-in for okhttp.cookie.store.CookieStore of the unpublished HTTP helper wrapper.
package okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Stores the cookies under url's host; a cookie replaces a stored one of the same name. */
    void add(HttpUrl url, List<Cookie> cookies);

    /** The cookies stored for url's host (possibly empty, never null). */
    List<Cookie> get(HttpUrl url);

    /** Every stored cookie of every host. */
    List<Cookie> getCookies();

    boolean removeAll();
}
