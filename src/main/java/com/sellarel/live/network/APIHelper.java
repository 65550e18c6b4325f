/*
 * Wraps the app's HTTP endpoints as one method per call. Each public method picks a METHOD and an
 * integer api id. The private request, upload and download methods add the common headers, hand
 * the call to the shared APIOkHttpWorker, and turn its JsonCallback or FileCallBack results into
 * NetworkCallBack or NetworkFileCallBack calls. Calls that need the server's time first run
 * getNowTime and send their real request only from its success callback, so the two requests are
 * strictly sequential. Session state lives in the cookie store, which login and resetPass empty
 * and checkCookieExpiredAutoLogin snapshots and restores.
 */
package com.sellarel.live.network;

import com.sellarel.live.R;
import com.sellarel.live.app.BaseApplication;
import com.sellarel.util.DeviceUtils;
import com.sellarel.util.LogUtils;
import com.sellarel.util.PasswordEncoder;
import com.sellarel.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp.AbBaseAPI;
import okhttp.AbBaseAPI.METHOD;
import okhttp.OkHttpUtils;
import okhttp.callback.FileCallBack;
import okhttp.callback.JsonCallback;
import okhttp.cookie.store.CookieStore;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

import obbelix.zbk.cryptodemo.CryptoTool;

public class APIHelper {

    /**
     * Shared worker that maps api ids to URLs and runs requests; its cookie store holds the
     * session cookies that login, resetPass, getRtmpInfo and the auto-login check read or clear.
     */
    APIOkHttpWorker mAPIWorker = new APIOkHttpWorker();

    public APIHelper() {
        // Must be set before any request, since the worker looks up each api id in urlMap to find
        // the URL it calls.
        mAPIWorker.urlMap = URLConstants.URLMAP;
        OkHttpUtils.getInstance().debug("com.sellarel.live", false);
    }

    /*************************************** API *****************************************/

    /**
     * 检查更新
     */
    public void checkUpdate(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.POST, URLConstants.API_APK_UPDATED, params, callback);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode(final Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {

        // The token depends on the server clock, so the code request is only sent from the time
        // request's success callback; that response has already passed request's status routing,
        // so onSuccess here means ERROR_CODE_OK.
        getNowTime(new SimpleNetworkCallBack<BaseResponse>() {
            @Override
            public void onSuccess(int statusCode, BaseResponse response) {
                try {
                    // Any exception in this block, such as getData returning null, a missing
                    // nowTime, or the token call throwing, lands in the catch and is reported as a
                    // JSON format error.
                    String now = response.getData().getString("nowTime");
                    String token = CryptoTool.getCryptoKey(params.get("phoneNo"), now, false, BaseApplication.getContext());
                    // Writes into the caller's own map, so the caller's params gain a token entry.
                    params.put("token", token);
                    request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_SVC, params, callback);
                } catch (Exception e) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatusCode(URLConstants.ERROR_CODE_JSON_FORMAT_ERROR);
                    baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_json_format));
                    // Reported under API_ACCOUNT_SVC rather than the time api, so the caller
                    // always sees the id of the call it made.
                    callback.onFailure(URLConstants.API_ACCOUNT_SVC, baseResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, BaseResponse response) {
                // A failed time lookup is passed on unchanged but labelled with API_ACCOUNT_SVC.
                callback.onFailure(URLConstants.API_ACCOUNT_SVC, response);
            }
        });
    }

    /**
     * Same two-step flow as getVerifyCode, with a time lookup and then a token from phoneNo and
     * the server time, but it posts to API_ACCOUNT_SVP and reports every failure under that id.
     */
    public void getVerifyCodeOfForgetPasswd(final Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        getNowTime(new SimpleNetworkCallBack<BaseResponse>() {
            @Override
            public void onSuccess(int statusCode, BaseResponse response) {
                try {
                    String now = response.getData().getString("nowTime");
                    String token = CryptoTool.getCryptoKey(params.get("phoneNo"), now, false, BaseApplication.getContext());
                    params.put("token", token);
                    request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_SVP, params, callback);
                } catch (Exception e) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatusCode(URLConstants.ERROR_CODE_JSON_FORMAT_ERROR);
                    baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_json_format));
                    callback.onFailure(URLConstants.API_ACCOUNT_SVP, baseResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, BaseResponse response) {
                callback.onFailure(URLConstants.API_ACCOUNT_SVP, response);
            }
        });
    }

    /**
     * 登录
     */
    public void login(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        // Empties every stored cookie first, so only cookies set from this point on are sent
        // later; checkCookieExpiredAutoLogin saves the old cookies before calling here for that
        // reason.
        clearCookieStore();
        request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_LIN, params, callback);
    }

    /**
     * 注册
     */
    public void register(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_RGT, params, callback);
    }

    /**
     * 用户注销
     */
    public void logout(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_LOU, params, callback);
    }

    /**
     * 检查验证码
     */
    public void checkVeriCode(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_CVC, params, callback);
    }

    /**
     * 重置密码
     */
    public void resetPass(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        clearCookieStore();
        request(AbBaseAPI.METHOD.POST, URLConstants.API_ACCOUNT_REP, params, callback);
    }

    /**
     * 用户登录过期自动登录，登录失败时恢复原有Cookie
     */
    public void checkCookieExpiredAutoLogin(final Map<String, String> params) {
        // True when the first cookie for DOMAIN has expired or expires within seven days; with no
        // cookie for that domain nothing happens.
        if (mAPIWorker.checkCookieExpired(URLConstants.DOMAIN)) {
            LogUtils.warn("用户登录过期自动登录~~~");
            HttpUrl url = HttpUrl.parse(URLConstants.HOSTNAME);
            if (url != null) {
                List<Cookie> originCookies = mAPIWorker.getCookieStore().get(url);
                if (originCookies != null && !originCookies.isEmpty()) {
                    // The copy is taken before login because login clears the whole store; without
                    // it a failed login would leave no cookies to restore.
                    final ArrayList<Cookie> savedCookies = new ArrayList<Cookie>(originCookies);
                    // On success the store keeps whatever the login exchange left in it. Only
                    // failure is overridden, which also replaces SimpleNetworkCallBack's warning
                    // log.
                    login(params, new SimpleNetworkCallBack<BaseResponse>() {
                        @Override
                        public void onFailure(int statusCode, BaseResponse response) {
                            // Puts the pre-login cookies back for the host URL so the earlier
                            // session stays usable.
                            mAPIWorker.getCookieStore().add(url, savedCookies);
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取直播课列表
     */
    public void getCoureses(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.GET, URLConstants.API_COURSE_LIST, params, callback);
    }

    /**
     * 获取直播课详情
     */
    public void getCourese(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.GET, URLConstants.API_COURSE_INFO, params, callback);
    }

    /**
     * 发表评论
     */
    public void addComment(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.POST, URLConstants.API_COMMENT_ADD, params, callback);
    }

    /**
     * 获取当前时间
     */
    public void getNowTime(final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.GET, URLConstants.API_COMMON_TIME, null, callback);
    }

    /**
     * 获取控制IP
     */
    public void getControlIp(Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(AbBaseAPI.METHOD.GET, URLConstants.API_CONTROL_SIP, params, callback);
    }

    /**
     * 获取 RTMP 地址
     */
    public void getRtmpInfo(final Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        // The stream request needs both the server time and the current session id, so it is built
        // inside the time request's success callback.
        getNowTime(new SimpleNetworkCallBack<BaseResponse>() {
            @Override
            public void onSuccess(int statusCode, BaseResponse response) {
                try {
                    String now = response.getData().getString("nowTime");

                    HttpUrl url = HttpUrl.parse(URLConstants.HOSTNAME);
                    List<Cookie> cookies = mAPIWorker.getCookieStore().get(url);

                    String sid = null;
                    // Takes the first PHPSESSID cookie with a non-empty value; if none matches,
                    // sid stays null and is put into params as null.
                    for (Cookie cookie : cookies) {
                        if (StringUtils.equals("PHPSESSID", cookie.name()) && StringUtils.isNotEmpty(cookie.value())) {
                            sid = cookie.value();
                            break;
                        }
                    }
                    // All three entries go into the caller's map, replacing any existing time, sid
                    // or clarityType values.
                    params.put("time", now);
                    params.put("sid", sid);
                    params.put("clarityType", "1");
                    request(AbBaseAPI.METHOD.POST, URLConstants.API_COMMON_RTMP, params, callback);
                } catch (Exception e) {
                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setStatusCode(URLConstants.ERROR_CODE_JSON_FORMAT_ERROR);
                    baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_json_format));
                    // Any exception while reading nowTime or the cookies is reported under
                    // API_COMMON_RTMP as a JSON format error.
                    callback.onFailure(URLConstants.API_COMMON_RTMP, baseResponse);
                }
            }

            @Override
            public void onFailure(int statusCode, BaseResponse response) {
                callback.onFailure(URLConstants.API_COMMON_RTMP, response);
            }
        });

    }

    /**
     * 下载文件
     */
    public void download(String url, String destDir, String fileName, final NetworkFileCallBack callback) {
        // Takes a full URL rather than an api id, and sends no URL arguments, extra headers or
        // query parameters.
        download(url, null, null, null, destDir, fileName, callback);
    }

    /*************************************** API *****************************************/

    private void clearCookieStore() {
        CookieStore cookieStore = mAPIWorker.getCookieStore();
        if (cookieStore != null) {
            cookieStore.removeAll();
        }
    }

    /**
     * Overload for calls with no URL format arguments and no extra headers; the base headers are
     * still added.
     */
    final void request(METHOD method, int api, Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {
        request(method, api, null, null, params, callback);
    }

    /**
     * All JSON API calls end here. The worker gets the merged headers and a JsonCallback that
     * parses the body into BaseResponse, and each outcome becomes exactly one onSuccess or
     * onFailure call carrying the same api id.
     */
    private void request(METHOD method, final int api, final Object[] urlParams, Map<String, String> headers, Map<String, String> params, final NetworkCallBack<BaseResponse> callback) {

        final Map<String, String> baseHeaders = buildBaseHeaders(headers);
        mAPIWorker.request(method, api, urlParams, baseHeaders, params, new JsonCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onError(Call call, Exception e) {
                // With no callback the outcome is dropped and nothing is logged.
                if (callback != null) {
                    BaseResponse baseResponse = buildErrorBaseResponse(e);
                    callback.onFailure(api, baseResponse);
                    showLog(api, urlParams, baseHeaders, params, baseResponse);
                }
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (callback != null) {
                    // ERROR_CODE_OK is success. A code inside the inclusive business range is a
                    // server-reported failure and is passed on unchanged, so its message reaches
                    // the caller. Any other code is replaced by a generic server error.
                    if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
                        callback.onSuccess(api, response);
                    } else if (response.getStatusCode() <= URLConstants.ERROR_CODE_BUSINESS_MAX_VALUE && response.getStatusCode() >= URLConstants.ERROR_CODE_BUSINESS_MIN_VALUE) {
                        callback.onFailure(api, response);
                    } else {
                        // The server's body is discarded, so the log shows this replacement, not
                        // what the server sent.
                        response = new BaseResponse();
                        response.setStatusCode(URLConstants.ERROR_CODE_SERVER_ERROR);
                        response.setMsg(BaseApplication.getContext().getString(R.string.tip_net_servererror));
                        callback.onFailure(api, response);
                    }
                    showLog(api, urlParams, baseHeaders, params, response);
                }
            }
        });
    }

    private void upload(final int api, final Object[] urlParams, Map<String, String> headers, Map<String, String> params, File file, final NetworkCallBack<BaseResponse> callback) {
        List<File> files = new ArrayList<>();
        files.add(file);
        upload(api, urlParams, headers, params, files, callback);
    }

    /**
     * Same header merge and status routing as request, but the worker sends a multipart form
     * instead of a JSON body.
     */
    private void upload(final int api, final Object[] urlParams, Map<String, String> headers, Map<String, String> params, List<File> files, final NetworkCallBack<BaseResponse> callback) {

        final Map<String, String> baseHeaders = buildBaseHeaders(headers);
        mAPIWorker.upload(api, urlParams, baseHeaders, params, files, new JsonCallback<BaseResponse>(BaseResponse.class) {

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    BaseResponse baseResponse = buildErrorBaseResponse(e);
                    callback.onFailure(api, baseResponse);
                    showLog(api, urlParams, baseHeaders, params, baseResponse);
                }
            }

            @Override
            public void onResponse(BaseResponse response) {
                if (callback != null) {
                    if (response.getStatusCode() == URLConstants.ERROR_CODE_OK) {
                        callback.onSuccess(api, response);
                    } else if (response.getStatusCode() <= URLConstants.ERROR_CODE_BUSINESS_MAX_VALUE && response.getStatusCode() >= URLConstants.ERROR_CODE_BUSINESS_MIN_VALUE) {
                        callback.onFailure(api, response);
                    } else {
                        response = new BaseResponse();
                        response.setStatusCode(URLConstants.ERROR_CODE_SERVER_ERROR);
                        response.setMsg(BaseApplication.getContext().getString(R.string.tip_net_servererror));
                        callback.onFailure(api, response);
                    }
                    showLog(api, urlParams, baseHeaders, params, response);
                }
            }
        });
    }

    private void download(String url, Object[] urlParams, Map<String, String> headers, Map<String, String> params, String destDir, String fileName, final NetworkFileCallBack callback) {

        Map<String, String> baseHeaders = buildBaseHeaders(headers);
        // The FileCallBack is built with destDir and fileName, and its progress, error and file
        // results are forwarded to the NetworkFileCallBack.
        mAPIWorker.download(url, urlParams, baseHeaders, params, new FileCallBack(destDir, fileName) {

            @Override
            public void inProgress(float progress, long total) {
                if (callback != null) {
                    callback.inProgress(progress, total);
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    // Downloads have no api id, so both outcomes report 0, and failures carry only
                    // the exception's simple class name, e.g. SocketTimeoutException.
                    callback.onFailure(0, e.getClass().getSimpleName());
                }
            }

            @Override
            public void onResponse(File file) {
                if (callback != null) {
                    callback.onSuccess(0, file);
                }
            }
        });
    }

    /**
     * Sorts a transport exception by its text. The network check runs first, so any error while
     * the device lacks a valid network type counts as no network. Otherwise the upper-cased
     * toString is searched. An UnknownHostException contains HOST and also means no network. A
     * SocketTimeoutException contains TIMEOUT and means timeout. Anything else is unknown.
     */
    final BaseResponse buildErrorBaseResponse(Exception e) {
        BaseResponse baseResponse = new BaseResponse();
        if (!DeviceUtils.isValidNetworkType(BaseApplication.getNetworkType()) || e.toString().toUpperCase().contains("HOST") || e.toString().toUpperCase().contains("HOSTNAME")) {
            baseResponse.setStatusCode(URLConstants.ERROR_CODE_LOCAL_NO_NETWORK);
            baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_disconnet));
        } else if (e.toString().toUpperCase().contains("TIMEOUT")) {
            baseResponse.setStatusCode(URLConstants.ERROR_CODE_LOCAL_TIMEOUT);
            baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_timeout));
        } else {
            baseResponse.setStatusCode(URLConstants.ERROR_CODE_UNKOWN_ERROR);
            baseResponse.setMsg(BaseApplication.getContext().getString(R.string.tip_net_unknown));
        }
        return baseResponse;
    }

    /**
     * Writes one debug block per finished request; urlParams is an array, so it prints as its type
     * and hash rather than its elements.
     */
    final void showLog(int api, Object[] urlParams, Map<String, String> headers, Map<String, String> params, BaseResponse response) {
        LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        LogUtils.debug("api>      \t" + api);
        LogUtils.debug("urlParams>\t" + urlParams);
        LogUtils.debug("headers>  \t" + headers);
        LogUtils.debug("params>   \t" + params);
        LogUtils.debug("response> \t" + response);
        LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>end");
    }

    /**
     * Adds the four headers every request carries. A caller-supplied map is changed in place, and
     * its entries under the same keys are overwritten; null gives a fresh map.
     */
    private Map<String, String> buildBaseHeaders(Map<String, String> headers) {

        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put("deviceId", PasswordEncoder.encode(DeviceUtils.getDeviceInfo(BaseApplication.getContext())));
        headers.put("deviceInfo", DeviceUtils.getDeviceInfo(BaseApplication.getContext()));
        headers.put("version", "1.0.0" + File.separator + "1000000");
        headers.put("apptype", "2");
        return headers;
    }
}
