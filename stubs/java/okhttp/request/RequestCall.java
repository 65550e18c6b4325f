// Stand-in for the request call of the unpublished HTTP helper wrapper (okhttp.*): what a builder's
// build() returns; per-call timeouts, then execute(callback) through OkHttpUtils.
package okhttp.request;

import java.util.concurrent.TimeUnit;

import okhttp.OkHttpUtils;
import okhttp.callback.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {

    /** Builds the okhttp3 request; may throw (e.g. an unparsable URL), reported through onError. */
    public interface RequestFactory {
        Request create() throws Exception;
    }

    private final RequestFactory factory;
    private long readTimeOut;
    private long connTimeOut;

    public RequestCall(RequestFactory factory) {
        this.factory = factory;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public void execute(Callback callback) {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        Callback cb = callback != null ? callback : Callback.DEFAULT_CALLBACK;
        Request request;
        try {
            request = factory.create();
        } catch (Exception e) {
            utils.sendFailResultCallback(null, e, cb);
            return;
        }
        OkHttpClient client = utils.getOkHttpClient();
        if (readTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        utils.execute(client.newCall(request), cb);
    }
}
