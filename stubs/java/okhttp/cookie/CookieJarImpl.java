// Stand-in for the cookie jar of the unpublished HTTP helper wrapper (okhttp.*): okhttp3's CookieJar
// over a CookieStore; expired cookies are not sent.
package okhttp.cookie;

import java.util.ArrayList;
import java.util.List;

import okhttp.cookie.store.CookieStore;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieJarImpl implements CookieJar {

    private final CookieStore cookieStore;

    public CookieJarImpl(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.add(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> valid = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookieStore.get(url)) {
            if (cookie.expiresAt() > now) {
                valid.add(cookie);
            }
        }
        return valid;
    }
}
