// Stand-in for okhttp.callback.JsonCallback of the unpublished HTTP helper wrapper: parses the
// response body with fastjson into the class given to the constructor.
package okhttp.callback;

import com.alibaba.fastjson.JSON;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        T result = JSON.parseObject(response.body().string(), clazz);
        if (result == null) {
            throw new IllegalStateException("empty response body");
        }
        return result;
    }
}
