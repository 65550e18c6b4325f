// Stand-in for okhttp.OkHttpUtils of the unpublished HTTP helper wrapper: one shared okhttp3 client
// with a cookie jar that keeps cookies per host, the request builders, and delivery of every
// callback on the Android main thread.
package okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp.builder.GetBuilder;
import okhttp.builder.PostFormBuilder;
import okhttp.builder.PostStringBuilder;
import okhttp.callback.Callback;
import okhttp.cookie.CookieJarImpl;
import okhttp.cookie.store.CookieStore;
import okhttp.cookie.store.MemoryCookieStore;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final CookieStore cookieStore = new MemoryCookieStore();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(new CookieJarImpl(cookieStore))
            .build();
    private String tag = "OkHttpUtils";
    private boolean debug;
    private boolean showResponse;

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Logs every request under tag, and the response bodies too when showResponse is set. */
    public OkHttpUtils debug(String tag, boolean showResponse) {
        this.tag = tag;
        this.debug = true;
        this.showResponse = showResponse;
        return this;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Runs the call on okhttp's threads; the callback's parseNetworkResponse runs there too, and
     * onResponse / onError are posted to the main looper.
     */
    public void execute(final Call call, final Callback callback) {
        final Callback cb = callback != null ? callback : Callback.DEFAULT_CALLBACK;
        final Request request = call.request();
        if (debug) {
            Log.d(tag, request.method() + " " + request.url());
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, cb);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (debug && showResponse) {
                        Log.d(tag, response.code() + " " + request.url() + " " + response.peekBody(1024 * 1024).string());
                    }
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response code " + response.code()), cb);
                        return;
                    }
                    Object o = cb.parseNetworkResponse(response);
                    sendSuccessResultCallback(o, cb);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, cb);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback) {
        if (debug) {
            Log.d(tag, "failed: " + e);
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void sendSuccessResultCallback(final Object object, final Callback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
            }
        });
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
