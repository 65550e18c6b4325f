/*
 * Runs the requests APIHelper hands it through the library's GET, JSON-string POST and multipart
 * POST builders, each with a 60 second read timeout and a 30 second connect timeout. request and
 * upload look up the URL for an api id in the inherited urlMap, which must be filled before the
 * first call, then apply any urlParams with formatUrlWithParams. download takes a full URL
 * instead. It also reads the library's shared cookie store to judge whether the session is close
 * to expiring.
 */
package com.sellarel.live.network;

import com.alibaba.fastjson.JSON;
import com.sellarel.util.LogUtils;
import com.sellarel.util.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.AbBaseAPI;
import okhttp.OkHttpUtils;
import okhttp.builder.GetBuilder;
import okhttp.builder.PostFormBuilder;
import okhttp.builder.PostStringBuilder;
import okhttp.callback.Callback;
import okhttp.cookie.store.CookieStore;

import okhttp3.Cookie;

public class APIOkHttpWorker extends AbBaseAPI {

    private static final long CONN_TIME_OUT = 30 * 1000;//连接超时-默认30秒

    private static final long READ_TIME_OUT = 60 * 1000;//网络超时-默认60秒

    /**
     * Seven days in milliseconds, 604800000, which fits in an int before widening to long.
     */
    private static final long EXPIRED_TIME = 1000 * 60 * 60 * 24 * 7;// 7天

    /**
     * 检查Cookie是否过期
     */
    protected boolean checkCookieExpired(String domain) {

        boolean result = false;
        CookieStore cookieStore = getCookieStore();
        if (cookieStore != null) {
            List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null && !cookies.isEmpty()) {

                long currentTimeMillis = System.currentTimeMillis();
                for (Cookie cookie : cookies) {
                    // Only the first cookie whose domain equals the argument exactly is judged;
                    // later cookies for the same domain are ignored.
                    if (StringUtils.equals(domain, cookie.domain())) {
                        LogUtils.debug("用户登录过期自动登录>cookie>" + cookie.toString());

                        // Expired, or due within EXPIRED_TIME. A cookie expiring in three days
                        // gives a gap of 259200000 ms, which is at most 604800000, so the result
                        // is true. One expiring in ten days gives false.
                        result = cookie.expiresAt() < currentTimeMillis || cookie.expiresAt() - currentTimeMillis <= EXPIRED_TIME;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void request(METHOD method, int api, Object[] urlParams, Map<String, String> headers, Map<String, String> params, Callback callback) {

        String url = urlMap.get(api);
        if (urlParams != null && urlParams.length != 0) {
            url = formatUrlWithParams(url, urlParams);
        }

        // Any method other than GET is sent as a POST with a JSON body.
        if (method == METHOD.GET) {

            GetBuilder builder = OkHttpUtils.get();
            if (headers != null && !headers.isEmpty()) {
                builder.headers(headers);
            }
            // Null or empty params add nothing, so the GET goes to the mapped URL as is.
            if (params != null && !params.isEmpty()) {
                builder.params(params);
            }
            builder.url(url);
            builder.build().readTimeOut(READ_TIME_OUT).connTimeOut(CONN_TIME_OUT).execute(callback);
        } else {

            PostStringBuilder builder = OkHttpUtils.postString();
            if (headers != null && !headers.isEmpty()) {
                builder.headers(headers);
            }
            // A null map still produces a body, the JSON text {}, so the POST always carries
            // content.
            if (params == null) {
                params = new HashMap<>();
            }
            builder.content(JSON.toJSONString(params));
            builder.url(url);
            builder.build().readTimeOut(READ_TIME_OUT).connTimeOut(CONN_TIME_OUT).execute(callback);
        }
    }

    @Override
    protected void upload(int api, Object[] urlParams, Map<String, String> headers, Map<String, String> params, List<File> files, Callback callback) {

        String url = urlMap.get(api);
        if (urlParams != null && urlParams.length != 0) {
            url = formatUrlWithParams(url, urlParams);
        }

        PostFormBuilder builder = OkHttpUtils.post();
        if (headers != null && !headers.isEmpty()) {
            builder.headers(headers);
        }
        if (params != null && !params.isEmpty()) {
            builder.params(params);
        }
        builder.url(url);
        // Each existing file becomes a form part that uses its file name as both field name and
        // filename; null or missing files are skipped without notice.
        for (File file : files) {
            if (file != null && file.exists()) {
                builder.addFile(file.getName(), file.getName(), file);
            }
        }
        builder.build().readTimeOut(READ_TIME_OUT).connTimeOut(CONN_TIME_OUT).execute(callback);
    }

    @Override
    protected void download(String url, Object[] urlParams, Map<String, String> headers, Map<String, String> params, Callback callback) {

        if (urlParams != null && urlParams.length != 0) {
            url = formatUrlWithParams(url, urlParams);
        }

        GetBuilder builder = OkHttpUtils.get();
        if (headers != null && !headers.isEmpty()) {
            builder.headers(headers);
        }
        if (params != null && !params.isEmpty()) {
            builder.params(params);
        }
        builder.url(url);
        builder.build().readTimeOut(READ_TIME_OUT).connTimeOut(CONN_TIME_OUT).execute(callback);
    }

    @Override
    protected void cancel(METHOD method, int api, Object[] urlParams, Map<String, String> headers) {
    }

    @Override
    protected void cancelAll() {
    }

    /**
     * Returns the library singleton's store, so every worker and APIHelper instance reads and
     * clears the same cookies.
     */
    protected CookieStore getCookieStore() {

        return OkHttpUtils.getInstance().getCookieStore();
    }
}
