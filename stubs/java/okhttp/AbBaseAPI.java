// Stand-in for okhttp.AbBaseAPI of the unpublished HTTP helper wrapper: the base of the app's API
// worker (APIOkHttpWorker), with the request methods it overrides and the id -> URL map.
package okhttp;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp.callback.Callback;

public abstract class AbBaseAPI {

    public enum METHOD {
        GET, POST
    }

    /** API id -> full URL. */
    public Map<Integer, String> urlMap;

    protected abstract void request(METHOD method, int api, Object[] urlParams, Map<String, String> headers, Map<String, String> params, Callback callback);

    protected abstract void upload(int api, Object[] urlParams, Map<String, String> headers, Map<String, String> params, List<File> files, Callback callback);

    protected abstract void download(String url, Object[] urlParams, Map<String, String> headers, Map<String, String> params, Callback callback);

    protected abstract void cancel(METHOD method, int api, Object[] urlParams, Map<String, String> headers);

    protected abstract void cancelAll();

    /** Fills the URL's format specifiers (String.format) with urlParams. */
    protected String formatUrlWithParams(String url, Object[] urlParams) {
        return String.format(url, urlParams);
    }
}
