// Stand-in for the in-memory cookie store of the unpublished HTTP helper wrapper (okhttp.*):
// cookies kept per host for the life of the process.
package okhttp.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    private final Map<String, List<Cookie>> cookiesByHost = new LinkedHashMap<>();

    @Override
    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = cookiesByHost.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            cookiesByHost.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> stored = cookiesByHost.get(url.host());
        return stored == null ? new ArrayList<Cookie>() : new ArrayList<>(stored);
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> all = new ArrayList<>();
        for (List<Cookie> stored : cookiesByHost.values()) {
            all.addAll(stored);
        }
        return all;
    }

    @Override
    public synchronized boolean removeAll() {
        cookiesByHost.clear();
        return true;
    }
}
