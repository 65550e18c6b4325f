// Stand-in for okhttp.callback.Callback of the unpublished HTTP helper wrapper: parseNetworkResponse
// runs on okhttp's thread; onResponse, onError and inProgress are delivered on the main thread.
package okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Progress as a fraction 0..1 of total bytes. */
    public void inProgress(float progress, long total) {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);

    /** Ignores the result. */
    public static Callback DEFAULT_CALLBACK = new Callback() {

        @Override
        public Object parseNetworkResponse(Response response) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(Object response) {
        }
    };
}
