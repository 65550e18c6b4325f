// Stand-in for okhttp.builder.PostStringBuilder of the unpublished HTTP helper wrapper: a POST whose
// body is the given string (the callers pass JSON), sent as application/json UTF-8.
package okhttp.builder;

import okhttp.request.RequestCall;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String content = "";

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(new RequestCall.RequestFactory() {
            @Override
            public Request create() {
                return newRequest(parseUrl()).post(RequestBody.create(MEDIA_TYPE, content)).build();
            }
        });
    }
}
